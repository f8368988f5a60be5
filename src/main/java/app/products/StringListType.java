package app.products;

import java.util.ArrayList;

/**
 * The subclass keeps ArrayList<String> readable at runtime through its generic superclass.
 */
public final class StringListType extends com.google.gson.reflect.TypeToken<ArrayList<String>> {
}

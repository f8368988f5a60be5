/*
 * Gson type token for ArrayList<String>, which lets fromJson keep the element type.
 */
package app.products;

import java.util.ArrayList;

public final class StringListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<String>> {}

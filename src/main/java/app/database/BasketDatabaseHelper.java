/*
 * Keeps the basket as ProductId/ProductQuantity rows in a SQLite file of its own, with small read
 * and write helpers around SQLiteOpenHelper. The table has no key and addProduct inserts without
 * checking, so callers such as BasketAdder check contains first and choose between addProduct and
 * updateQuantity.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** The local basket: one row per product in BasketTable, in its own file "basket.db". */
public class BasketDatabaseHelper extends SQLiteOpenHelper {
    public ArrayList<Double> productQuantity = new ArrayList<>();

    public BasketDatabaseHelper(Context context) {
        super(context, "basket.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no primary key or unique constraint, so one ProductId per row holds only if
        // callers check before inserting.
        db.execSQL("CREATE TABLE IF NOT EXISTS BasketTable (ProductId INTEGER, ProductQuantity REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /**
     * Returns one id per row. If a product has two rows, it appears twice, so the size counts rows
     * rather than distinct products.
     */
    public ArrayList<Integer> getProductIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT ProductId FROM BasketTable", null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
        }
        cursor.close();
        return ids;
    }

    public double getQuantity(int productId) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT ProductQuantity FROM BasketTable WHERE ProductId = ?",
                new String[]{String.valueOf(productId)});
        // A product with no row gives 0. If several rows match, only the first row's quantity is
        // returned.
        double quantity = cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        cursor.close();
        return quantity;
    }

    public boolean contains(int productId) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM BasketTable WHERE ProductId = ?",
                new String[]{String.valueOf(productId)});
        // moveToFirst is true exactly when at least one row matched the id.
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    public void addProduct(int productId, double quantity) {
        ContentValues values = new ContentValues();
        values.put("ProductId", productId);
        values.put("ProductQuantity", quantity);
        getWritableDatabase().insert("BasketTable", null, values);
    }

    /**
     * Every row with that id is changed. If there is no row, nothing is written and no row is
     * inserted.
     */
    public void updateQuantity(int productId, double quantity) {
        ContentValues values = new ContentValues();
        values.put("ProductQuantity", quantity);
        getWritableDatabase().update("BasketTable", values, "ProductId = ?", new String[]{String.valueOf(productId)});
    }

    public void clearBasket() {
        // A null where clause deletes every row while keeping the table.
        getWritableDatabase().delete("BasketTable", null, null);
    }
}

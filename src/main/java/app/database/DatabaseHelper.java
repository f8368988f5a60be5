/*
 * Keeps the app's data in a local SQLite file so it can be read without a network call. Each
 * getter runs one SELECT over one table and turns every row into a model object, or flattens the
 * rows into a list of strings. Each insert method writes one row through ContentValues, and
 * clearTable and deleteRows remove rows. The first getReadableDatabase or getWritableDatabase call
 * opens the file: it runs onCreate when the file is new, or onUpgrade when the stored version is
 * below 5. Only ViewPager, NotificationHistory and MyOrders have a primary key, so inserting the
 * same record twice into any other table stores two rows.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.model.Advertisement;
import app.model.ChatMessage;
import app.model.ContactLinks;
import app.model.Department;
import app.model.Order;
import app.model.Outlet;
import app.model.Product;

import java.util.ArrayList;

/**
 * Local SQLite store "ixrafen.db". Nearly every column is TEXT and every reader returns values
 * as strings. Each reader returns an empty list, never null, when its table has no rows.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Column name that getViewPagerItems looks up for the picture link. The field is public and
     * not final, so reassigning it changes which ViewPager column the next call reads, and any new
     * value must match a column created in onCreate.
     */
    public String pictureLinkColumn =  "PictureLink";

    /**
     * Column name that getViewPagerItems looks up for the phone number. The same rule applies: it
     * must name a ViewPager column, and a change takes effect on the next read.
     */
    public String phoneNumberColumn = "PhoneNumber";

    /**
     * Passes a null cursor factory, so SQLite builds default cursors. The version 5 is compared
     * with the version stored in the file when it is first opened, and a higher number here makes
     * SQLiteOpenHelper call onUpgrade.
     */
    public DatabaseHelper(Context context) {
        super(context, "ixrafen.db", null, 5);
    }




    /**
     * Flattens each BranchConnect row into three entries in Facebook, Telegram, Whatsapp order, so
     * row k fills indices 3k to 3k+2. For example, two rows give six strings, with the second
     * row's Whatsapp value at index 5. insertBranchConnect takes telegram before facebook, so the
     * two orders differ.
     */
    public final ArrayList<String> getBranchConnects() {
        ArrayList<String> branchConnects = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM BranchConnect", null);
        // moveToFirst is false when the result is empty, so the loop is skipped and the empty list
        // is returned. Otherwise the do-while reads the first row before it advances.
        if (cursor != null && cursor.moveToFirst()) {
            branchConnects.clear();
            do {
                String facebook = cursor.getString(cursor.getColumnIndex("Facebook"));

                String telegram =cursor.getString(cursor.getColumnIndex("Telegram"));
                String whatsapp = cursor.getString(cursor.getColumnIndex("Whatsapp"));
                branchConnects.add(facebook);
                branchConnects.add(telegram);
                branchConnects.add(whatsapp);
                } while (cursor.moveToNext());
            cursor.close();

            return branchConnects;
        }

        return branchConnects;
}

    /**
     * Returns coordinates as alternating strings, longitude first. For example, rows (10, 20) and
     * (11, 21) give the list "10", "20", "11", "21", so even indices hold Lon and odd indices hold
     * Lat.
     */
    public final ArrayList<String> getBranchMaps() {
        ArrayList<String> branchMaps = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM BranchMap", null);
        if (cursor != null && cursor.moveToFirst()) {
            branchMaps.clear();
            do {
                String lon = cursor.getString(cursor.getColumnIndex("Lon"));

                String lat =cursor.getString(cursor.getColumnIndex("Lat"));
                branchMaps.add(lon);
                branchMaps.add(lat);
            } while (cursor.moveToNext());
            cursor.close();

            return branchMaps;
        }

        return branchMaps;
    }


    /**
     * Builds one ChatMessage for each Chat row. The query has no ORDER BY, so SQLite does not
     * promise any row order, and a caller that needs messages by date must sort the result.
     */
    public final ArrayList<ChatMessage> getChats() {
        ArrayList<ChatMessage> chats = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM Chat", null);
        if (cursor != null && cursor.moveToFirst()) {
            chats.clear();
            do {
                String message=cursor.getString(cursor.getColumnIndex("Message"));
                String id=cursor.getString(cursor.getColumnIndex("ID"));
                String isFromCustomer=cursor.getString(cursor.getColumnIndex("IsFromCustomer"));
                String isReadFromAdmin=cursor.getString(cursor.getColumnIndex("IsReadFromAdmin"));
                String messageDate=cursor.getString(cursor.getColumnIndex("MessageDate"));
                // The constructor takes the id before the message, and the date before the read
                // flag. This differs from the order in which the columns are read above.
                ChatMessage chat = new ChatMessage(id,message, isFromCustomer, messageDate,isReadFromAdmin);
                chats.add(chat);
            } while (cursor.moveToNext());
            cursor.close();
            return chats;
        }
        return chats;
    }

    /**
     * Maps every MainSections row to an Outlet. All eight values, including IsClosed and the start
     * and end times, are passed on as the stored text and are not parsed.
     */
    public final ArrayList<Outlet> getMainSections() {
        ArrayList<Outlet> sections = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM MainSections", null);
        if (cursor != null && cursor.moveToFirst()) {
            sections.clear();
            do {
                String name=cursor.getString(cursor.getColumnIndex("Name"));
                String pictureLink=cursor.getString(cursor.getColumnIndex("PictureLink"));
                String sectionRankingNumber=cursor.getString(cursor.getColumnIndex("SectionRankingNumber"));
                String branchID=cursor.getString(cursor.getColumnIndex("BranchId"));
                String id=cursor.getString(cursor.getColumnIndex("ID"));
                String isClosed=cursor.getString(cursor.getColumnIndex("IsClosed"));
                String startTime=cursor.getString(cursor.getColumnIndex("StartTime"));
                String endTime=cursor.getString(cursor.getColumnIndex("EndTime"));
                // The id goes first here, although ID is the first column in the table and not the
                // first value read.
                Outlet outlet = new Outlet(id,name, pictureLink, sectionRankingNumber,branchID,isClosed,startTime,endTime);
                sections.add(outlet);
            } while (cursor.moveToNext());
            cursor.close();
            return sections;
        }
        return sections;
    }

    /**
     * Reads MyOrders into Order objects. Neither the autoincrement ID nor the TotalOrders column
     * written by insertOrder is passed into the Order. Both the empty case and the filled case
     * leave through the single return after the if.
     */
    public final ArrayList<Order> getOrders() {
        ArrayList<Order> historyOrders = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM MyOrders", null);
        if (cursor != null && cursor.moveToFirst()) {
            historyOrders.clear();
            do {
                String totalPrice = cursor.getString(cursor.getColumnIndex("TotalPrice"));
                String deliveryDate = cursor.getString(cursor.getColumnIndex("DeliveryDate"));
                String orderDate = cursor.getString(cursor.getColumnIndex("OrderDate"));
                String locationId = cursor.getString(cursor.getColumnIndex("LocationId"));
                // The Status column becomes the Order's state argument.
                String state = cursor.getString(cursor.getColumnIndex("Status"));
                String userNotes = cursor.getString(cursor.getColumnIndex("UserNotes"));
                String orderId = cursor.getString(cursor.getColumnIndex("OrderId"));
                Order order = new Order(totalPrice, deliveryDate, orderDate, locationId, state, userNotes, orderId);
                historyOrders.add(order);
            } while (cursor.moveToNext());
            cursor.close();
        }
        return historyOrders;
    }

    /**
     * Returns the products flagged as new. Any row whose IsNew is null or not "1" is left out.
     */
    public final ArrayList<Product> getNewProducts() {
        ArrayList<Product> products = new ArrayList<>();
        // The bound "1" has no affinity and IsNew is a TEXT column, so SQLite compares the two as
        // text. Only rows stored exactly as "1" match; a stored "01" or "true" does not.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM Products WHERE IsNew = ?", new String[]{"1"});
        if (cursor != null && cursor.moveToFirst()) {
            products.clear();
            do {
                String id=cursor.getString(cursor.getColumnIndex("ID"));
                String name=cursor.getString(cursor.getColumnIndex("Name"));
                String pictureLink=cursor.getString(cursor.getColumnIndex("PictureLink"));
                String dollarPrice=cursor.getString(cursor.getColumnIndex("DollarPrice"));
                String priceAfterSale=cursor.getString(cursor.getColumnIndex("PriceAfterSale"));
                String isNew=cursor.getString(cursor.getColumnIndex("IsNew"));
                String isSpecial=cursor.getString(cursor.getColumnIndex("IsSpecial"));
                String purchaseOption=cursor.getString(cursor.getColumnIndex("PurchaseOption"));
                String secondarySectionNumber=cursor.getString(cursor.getColumnIndex("SecondarySectionNumber"));
                String isDeleted=cursor.getString(cursor.getColumnIndex("IsDeleted"));
                String productDetails=cursor.getString(cursor.getColumnIndex("ProductDetails"));
                // Product gets eleven values. MainSectionNumber, which insertProduct also stores,
                // serves only as a filter in other queries and is not part of the object.
                Product item = new Product(id,name, pictureLink, dollarPrice, priceAfterSale, isNew, isSpecial, purchaseOption,secondarySectionNumber,isDeleted,productDetails);
                products.add(item);
            } while (cursor.moveToNext());
            cursor.close();
            return products;
        }
        return products;
    }

    /**
     * Reads every ViewPager row as an Advertisement, using the column names currently held in
     * pictureLinkColumn and phoneNumberColumn.
     */
    public final ArrayList<Advertisement> getViewPagerItems() {
        ArrayList<Advertisement> imagesItems = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM ViewPager", null);
        if (cursor != null && cursor.moveToFirst()) {
            imagesItems.clear();
            do {
                String pictureLink=cursor.getString(cursor.getColumnIndex(pictureLinkColumn));
                String PhoneNumber=cursor.getString(cursor.getColumnIndex(phoneNumberColumn));
                Advertisement item = new Advertisement(pictureLink,PhoneNumber);
                imagesItems.add(item);
            } while (cursor.moveToNext());
            cursor.close();
            return imagesItems;
        }
        return imagesItems;
    }

    /**
     * Returns the products of one main section by exact text match on MainSectionNumber, the
     * twelfth value that insertProduct writes.
     */
    public final ArrayList<Product> getProductsByMainSection(String mainSectionNumber) {
        ArrayList<Product> products = new ArrayList<>();
        // MainSectionNumber is TEXT, so the bound argument must match the stored string exactly.
        // For example, "3" does not match a stored "03".
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM Products WHERE MainSectionNumber = ?", new String[]{mainSectionNumber});
        if (cursor != null && cursor.moveToFirst()) {
            products.clear();
            do {
                String id=cursor.getString(cursor.getColumnIndex("ID"));
                String name=cursor.getString(cursor.getColumnIndex("Name"));
                String pictureLink=cursor.getString(cursor.getColumnIndex("PictureLink"));
                String dollarPrice=cursor.getString(cursor.getColumnIndex("DollarPrice"));
                String priceAfterSale=cursor.getString(cursor.getColumnIndex("PriceAfterSale"));
                String isNew=cursor.getString(cursor.getColumnIndex("IsNew"));
                String isSpecial=cursor.getString(cursor.getColumnIndex("IsSpecial"));
                String purchaseOption=cursor.getString(cursor.getColumnIndex("PurchaseOption"));
                String secondarySectionNumber=cursor.getString(cursor.getColumnIndex("SecondarySectionNumber"));
                String isDeleted=cursor.getString(cursor.getColumnIndex("IsDeleted"));
                String productDetails=cursor.getString(cursor.getColumnIndex("ProductDetails"));
                Product item = new Product(id,name, pictureLink, dollarPrice, priceAfterSale, isNew, isSpecial, purchaseOption,secondarySectionNumber,isDeleted,productDetails);
                products.add(item);
            } while (cursor.moveToNext());
            cursor.close();
            return products;
        }
        return products;
    }

    /** The offline search: cached products whose name contains the query, each once. */
    public final ArrayList<Product> getAllProducts(String query) {
        ArrayList<Product> products = new ArrayList<>();
        // Wrapping the query in % makes it match anywhere in the name, and any % or _ in the query
        // also acts as a wildcard. By default LIKE ignores case only for ASCII letters. A null
        // query becomes the text "null" through string concatenation. GROUP BY ID keeps one row
        // per ID; when several rows share an ID, SQLite takes the other columns from one of those
        // rows without saying which.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM Products WHERE Name LIKE ? GROUP BY ID", new String[]{"%" + query + "%"});
        // The cursor starts before the first row, so moveToNext reaches every row, and an empty
        // result never enters the loop.
        while (cursor.moveToNext()) {
            products.add(new Product(cursor.getString(cursor.getColumnIndex("ID")), cursor.getString(cursor.getColumnIndex("Name")),
                    cursor.getString(cursor.getColumnIndex("PictureLink")), cursor.getString(cursor.getColumnIndex("DollarPrice")),
                    cursor.getString(cursor.getColumnIndex("PriceAfterSale")), cursor.getString(cursor.getColumnIndex("IsNew")),
                    cursor.getString(cursor.getColumnIndex("IsSpecial")), cursor.getString(cursor.getColumnIndex("PurchaseOption")),
                    cursor.getString(cursor.getColumnIndex("SecondarySectionNumber")), cursor.getString(cursor.getColumnIndex("IsDeleted")),
                    cursor.getString(cursor.getColumnIndex("ProductDetails"))));
        }
        cursor.close();
        return products;
    }

    /**
     * Uses the same mapping as getProductsByMainSection, but filters on SecondarySectionNumber.
     * The argument is bound as text and compared with a TEXT column.
     */
    public final ArrayList<Product> getProductsBySecondarySection(String sectionNumber) {
        ArrayList<Product> products = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM Products WHERE SecondarySectionNumber = ?", new String[]{sectionNumber});
        if (cursor != null && cursor.moveToFirst()) {
            products.clear();
            do {
                String id=cursor.getString(cursor.getColumnIndex("ID"));
                String name=cursor.getString(cursor.getColumnIndex("Name"));
                String pictureLink=cursor.getString(cursor.getColumnIndex("PictureLink"));
                String dollarPrice=cursor.getString(cursor.getColumnIndex("DollarPrice"));
                String priceAfterSale=cursor.getString(cursor.getColumnIndex("PriceAfterSale"));
                String isNew=cursor.getString(cursor.getColumnIndex("IsNew"));
                String isSpecial=cursor.getString(cursor.getColumnIndex("IsSpecial"));
                String purchaseOption=cursor.getString(cursor.getColumnIndex("PurchaseOption"));
                String secondarySectionNumber=cursor.getString(cursor.getColumnIndex("SecondarySectionNumber"));
                String isDeleted=cursor.getString(cursor.getColumnIndex("IsDeleted"));
                String productDetails=cursor.getString(cursor.getColumnIndex("ProductDetails"));
                Product item = new Product(id,name, pictureLink, dollarPrice, priceAfterSale, isNew, isSpecial, purchaseOption,secondarySectionNumber,isDeleted,productDetails);
                products.add(item);
            } while (cursor.moveToNext());
            cursor.close();
            return products;
        }
        return products;
    }

    /**
     * Returns the subsections of one main section. MainSectionNumber serves only as the filter and
     * is not stored in the Department.
     */
    public final ArrayList<Department> getSecondarySections(String mainSectionNumber) {
        ArrayList<Department> sections = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM SecondarySections WHERE MainSectionNumber = ?", new String[]{mainSectionNumber});
        if (cursor != null && cursor.moveToFirst()) {
            sections.clear();
            do {
                String name=cursor.getString(cursor.getColumnIndex("Name"));
                String branchID=cursor.getString(cursor.getColumnIndex("BranchId"));
                String id=cursor.getString(cursor.getColumnIndex("ID"));

               // Department takes the id, then the name, then the branch id.
               Department department=new Department(id,name,branchID);
                sections.add(department);
            } while (cursor.moveToNext());
            cursor.close();
            return sections;
        }
        return sections;
    }

    /**
     * Works like getNewProducts, but keeps only the rows whose IsSpecial is stored as the text
     * "1".
     */
    public final ArrayList<Product> getSpecialProducts() {
        ArrayList<Product> products = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM Products WHERE IsSpecial = ?", new String[]{"1"});
        if (cursor != null && cursor.moveToFirst()) {
            products.clear();
            do {
                String id=cursor.getString(cursor.getColumnIndex("ID"));
                String name=cursor.getString(cursor.getColumnIndex("Name"));
                String pictureLink=cursor.getString(cursor.getColumnIndex("PictureLink"));
                String dollarPrice=cursor.getString(cursor.getColumnIndex("DollarPrice"));
                String priceAfterSale=cursor.getString(cursor.getColumnIndex("PriceAfterSale"));
                String isNew=cursor.getString(cursor.getColumnIndex("IsNew"));
                String isSpecial=cursor.getString(cursor.getColumnIndex("IsSpecial"));
                String purchaseOption=cursor.getString(cursor.getColumnIndex("PurchaseOption"));
                String secondarySectionNumber=cursor.getString(cursor.getColumnIndex("SecondarySectionNumber"));
                String isDeleted=cursor.getString(cursor.getColumnIndex("IsDeleted"));
                String productDetails=cursor.getString(cursor.getColumnIndex("ProductDetails"));

                Product item = new Product(id,name, pictureLink, dollarPrice, priceAfterSale, isNew, isSpecial, purchaseOption,secondarySectionNumber,isDeleted,productDetails);
                products.add(item);
            } while (cursor.moveToNext());
            cursor.close();
            return products;
        }
        return products;
    }

    /**
     * Flattens each User row into name, phone, email. This is not the table's column order of
     * Name, Email, PhoneNumber, so row k fills indices 3k to 3k+2 with the phone at 3k+1. For one
     * stored user, the phone is at index 1 and the email at index 2.
     */
    public final ArrayList<String> getUsers() {
        ArrayList<String> users = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM User", null);
        if (cursor != null && cursor.moveToFirst()) {
            users.clear();
            do {
                String name=cursor.getString(cursor.getColumnIndex("Name"));
                String phoneNumber=cursor.getString(cursor.getColumnIndex("PhoneNumber"));
                String email=cursor.getString(cursor.getColumnIndex("Email"));
                users.add(name);
                users.add(phoneNumber);
                users.add(email);
            } while (cursor.moveToNext());
            cursor.close();
            return users;
        }
        return users;
    }

    /**
     * Stores one BranchConnect row. SQLiteDatabase.insert returns the new row ID, or -1 if SQLite
     * rejects the row, and that value is passed back unchanged. The table has no key, so repeated
     * calls add duplicate rows.
     */
    public final long insertBranchConnect(String telegram, String facebook, String whatsapp) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Facebook", facebook);
        values.put("Telegram",telegram);
        values.put("Whatsapp", whatsapp);
        return writableDatabase.insert("BranchConnect", null, values);
    }
    /**
     * messageTime is written to MessageDate, and messageID to the TEXT column ID. Chat has no key,
     * so inserting the same message twice keeps both copies.
     */
    public final long insertChat(String message, String messageID, String isFromCustomer, String isReadFromAdmin, String messageTime) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Message", message);
        values.put("ID", messageID);
        values.put("IsFromCustomer", isFromCustomer);
        values.put("IsReadFromAdmin", isReadFromAdmin);

        values.put("MessageDate", messageTime);
        return writableDatabase.insert("Chat", null, values);
    }

    /**
     * Writes one MainSections row exactly as given, with no check against rows already present. It
     * returns the row ID or -1.
     */
    public final long insertMainSection(String id, String name, String pictureLink,
                                        String sectionRankingNumber, String branchID, String isClosed, String startTime, String endTime) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("ID", id);
        values.put("Name", name);
        values.put("PictureLink", pictureLink);
        values.put("SectionRankingNumber", sectionRankingNumber);
        values.put("BranchId", branchID);
        values.put("IsClosed", isClosed);
        values.put("StartTime", startTime);
        values.put("EndTime", endTime);

        return writableDatabase.insert("MainSections", null, values);
    }

    /**
     * OrderId is stored as plain text, and the autoincrement ID is assigned by SQLite. TotalOrders
     * is written here, but getOrders does not read it back.
     */
    public final long insertOrder(String TotalPrice, String DeliveryDate, String OrderDate,
                                  String LocationId, String Status, String UserNotes, String OrderId, String TotalOrders) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("TotalPrice", TotalPrice);
        values.put("DeliveryDate", DeliveryDate);
        values.put("OrderDate", OrderDate);
        values.put("LocationId", LocationId);
        values.put("Status", Status);
        values.put("UserNotes", UserNotes);
        values.put("OrderId", OrderId);
        values.put("TotalOrders", TotalOrders);
        return writableDatabase.insert("MyOrders", null, values);
    }

    /**
     * Each OrderDetails row refers to its order only by the OrderId text. No constraint ties it to
     * a MyOrders row, so a detail can be stored before or without its order.
     */
    public final long insertOrderDetail(String id, String allPrice, String onePrice,
                                        String quantity, String name, String pictureLink, String orderId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Id", id);
        values.put("AllPrice", allPrice);
        values.put("OnePrice", onePrice);
        values.put("Quantity", quantity);
        values.put("Name", name);
        values.put("PictureLink", pictureLink);
        values.put("OrderId", orderId);


        long orderDetails = writableDatabase.insert("OrderDetails", null, values);
        // Logs the insert result, which is -1 on failure, and then the order id under debug tags,
        // before returning the same result.
        Log.d("saxza", orderDetails + " ");
        Log.d("saxza1", orderId + " ");
        return orderDetails;
    }
    /**
     * ID has INTEGER affinity, so a numeric string such as "42" is stored as the integer 42, and
     * getString later returns "42". A non-numeric id is kept as text.
     */
    public final long insertProduct(String id, String name, String pictureLink,
                                    String dollarPrice, String priceAfterSale,
                                    String isNew, String isSpecial, String purchaseOption,
                                    String secondarySectionNumber, String isDeleted, String productDetails, String mainSectionNumber) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ID", id);
        values.put("Name", name);
        values.put("PictureLink", pictureLink);
        values.put("DollarPrice", dollarPrice);
        values.put("PriceAfterSale", priceAfterSale);
        values.put("IsNew", isNew);
        values.put("IsSpecial", isSpecial);
        values.put("PurchaseOption", purchaseOption);
        values.put("SecondarySectionNumber", secondarySectionNumber);
        values.put("IsDeleted", isDeleted);
        values.put("ProductDetails", productDetails);
        values.put("MainSectionNumber", mainSectionNumber);
        return writableDatabase.insert("Products", null, values);
    }

    /**
     * Writes the same eleven product columns as insertProduct, but into favoritTable. It always
     * stores the literal "favorite" as MainSectionNumber instead of taking a value from the
     * caller.
     */
    public final long insertFavoriteProduct(String id, String name, String pictureLink, String dollarPrice,
                                            String priceAfterSale, String isNew, String isSpecial,
                                            String purchaseOption, String secondarySectionNumber,
                                            String isDeleted, String productDetails) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ID", id);
        values.put("Name", name);
        values.put("PictureLink", pictureLink);
        values.put("DollarPrice", dollarPrice);
        values.put("PriceAfterSale", priceAfterSale);
        values.put("IsNew", isNew);
        values.put("IsSpecial", isSpecial);
        values.put("PurchaseOption", purchaseOption);
        values.put("SecondarySectionNumber", secondarySectionNumber);
        values.put("IsDeleted", isDeleted);
        values.put("ProductDetails", productDetails);
        values.put("MainSectionNumber", "favorite");
        return writableDatabase.insert("favoritTable", null, values);
    }


    /**
     * A null where clause deletes every row but keeps the table. The name is placed into the SQL
     * rather than bound, so it must be a table name. Any Throwable, such as a missing table, is
     * swallowed, so the caller cannot tell failure from success.
     */
    public final void clearTable(String table) {
        try {
            getWritableDatabase().delete(table, null, null);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Runs when the file is first created, and again from onUpgrade after the tables are dropped.
     * "if not exists" means a repeated call leaves existing tables alone instead of failing.
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
        // favoritTable and Products share the same twelve columns, so a row in one can be copied
        // to the other column for column.
        database.execSQL("CREATE TABLE if not exists favoritTable (ID INTEGER, Name TEXT, PictureLink TEXT, DollarPrice TEXT, PriceAfterSale TEXT, IsNew TEXT, IsSpecial TEXT, PurchaseOption TEXT, SecondarySectionNumber TEXT, IsDeleted TEXT, ProductDetails TEXT, MainSectionNumber TEXT)");
        // ViewPager, NotificationHistory and MyOrders are the only tables with a primary key.
        // SQLite assigns their ID, and the inserts above never supply it.
        database.execSQL("CREATE TABLE if not exists ViewPager (ID INTEGER PRIMARY KEY AUTOINCREMENT, PictureLink TEXT, PhoneNumber TEXT)");
        database.execSQL("CREATE TABLE if not exists MainSections (ID TEXT, Name TEXT, PictureLink TEXT, SectionRankingNumber TEXT, BranchId TEXT, IsClosed TEXT,StartTime TEXT,EndTime Text)");
        database.execSQL("CREATE TABLE if not exists Products (ID INTEGER, Name TEXT, PictureLink TEXT, DollarPrice TEXT, PriceAfterSale TEXT, IsNew TEXT, IsSpecial TEXT, PurchaseOption TEXT, SecondarySectionNumber TEXT, IsDeleted TEXT, ProductDetails TEXT, MainSectionNumber TEXT)");
        // Chat keys nothing, and its ID column is text, so message ids are not checked for
        // uniqueness.
        database.execSQL("CREATE TABLE if not exists Chat (ID TEXT, Message TEXT, IsFromCustomer TEXT, MessageDate TEXT, IsReadFromAdmin TEXT)");
        database.execSQL("CREATE TABLE if not exists AboutApp (WhatsNumber TEXT, FacebookPage TEXT, TelegramChannel TEXT, IsImageExists TEXT, ImageLink TEXT, TextCss TEXT, IsTextExists TEXT)");
        database.execSQL("CREATE TABLE if not exists SecondarySections (ID TEXT, Name TEXT,BranchId TEXT, MainSectionNumber TEXT)");
        database.execSQL("CREATE TABLE if not exists NotificationHistory (ID INTEGER PRIMARY KEY AUTOINCREMENT, Message TEXT,Title TEXT, NotificationDate TEXT)");
        database.execSQL("CREATE TABLE if not exists MyOrders (ID INTEGER PRIMARY KEY AUTOINCREMENT, TotalPrice TEXT, DeliveryDate TEXT, OrderDate TEXT, LocationId TEXT, Status TEXT, UserNotes TEXT, OrderId TEXT, TotalOrders TEXT)");
        database.execSQL("CREATE TABLE if not exists OrderDetails (Id TEXT, AllPrice TEXT, OnePrice TEXT, Quantity TEXT, Name TEXT, PictureLink TEXT, OrderId TEXT)");
        database.execSQL("CREATE TABLE if not exists User (Name TEXT, Email TEXT, PhoneNumber TEXT)");
        database.execSQL("CREATE TABLE if not exists BranchMap (Lon TEXT, Lat TEXT)");
        // Along with AboutApp, User and BranchMap, this table has no key, so a refresh that
        // inserts without clearing first grows it.
        database.execSQL("CREATE TABLE if not exists BranchConnect (Facebook TEXT, Telegram TEXT, Whatsapp TEXT)");
    }

    /**
     * Ignores both version numbers. Any upgrade drops all thirteen tables, so every cached row,
     * including favorites, chat and order history, is lost and must be loaded again.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL(" DROP TABLE IF EXISTS ViewPager");
        database.execSQL(" DROP TABLE IF EXISTS MainSections");
        database.execSQL(" DROP TABLE IF EXISTS Products");
        database.execSQL(" DROP TABLE IF EXISTS SecondarySections");
        database.execSQL(" DROP TABLE IF EXISTS favoritTable");
        database.execSQL(" DROP TABLE IF EXISTS NotificationHistory");
        database.execSQL(" DROP TABLE IF EXISTS Chat");
        database.execSQL(" DROP TABLE IF EXISTS AboutApp");
        database.execSQL(" DROP TABLE IF EXISTS MyOrders");
        database.execSQL(" DROP TABLE IF EXISTS OrderDetails");
        database.execSQL(" DROP TABLE IF EXISTS User");
        database.execSQL(" DROP TABLE IF EXISTS BranchMap");
        database.execSQL(" DROP TABLE IF EXISTS BranchConnect");


        // Must run after the drops, because it rebuilds the empty schema. Without it the helper
        // would open a database with no tables.
        onCreate(database);
    }

    /**
     * column is pasted into the WHERE clause, so it must be a column name. args must hold exactly
     * one value for the single placeholder. Failures are swallowed, like in clearTable.
     */
    public final void deleteRows(String table, String column, String[] args) {
        try {
            // For example, deleteRows("Chat", "ID", new String[]{"7"}) runs DELETE FROM Chat WHERE
            // ID = ? with "7" bound. On Products, whose ID has INTEGER affinity, SQLite first
            // turns the bound "7" into a number, so it still matches the stored integer 7.
            getWritableDatabase().delete(table, column + " = ? ", args);
        } catch (Throwable ignored) {
        }
    }


    /**
     * Builds one ContactLinks for each AboutApp row from WhatsNumber, FacebookPage,
     * TelegramChannel and TextCss. ImageLink and the two flag columns are not passed on.
     */
    public final ArrayList<ContactLinks> getAboutApp() {
        ArrayList<ContactLinks> info = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM AboutApp", null);
        if (cursor != null && cursor.moveToFirst()) {
            info.clear();
            do {
                String whatsNumber=cursor.getString(cursor.getColumnIndex("WhatsNumber"));
                String facebookPage=cursor.getString(cursor.getColumnIndex("FacebookPage"));
                String telegramChannel=cursor.getString(cursor.getColumnIndex("TelegramChannel"));
                cursor.getString(cursor.getColumnIndex("IsImageExists"));
                String textCss=cursor.getString(cursor.getColumnIndex("TextCss"));
                cursor.getString(cursor.getColumnIndex("IsTextExists"));
                // ContactLinks receives exactly four strings in this order, and the TextCss value
                // goes last.
                ContactLinks links = new ContactLinks(whatsNumber, facebookPage, telegramChannel, textCss);
                info.add(links);
            } while (cursor.moveToNext());
            cursor.close();
            return info;
        }
            return info;
    }
}

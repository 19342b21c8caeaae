/*
 * Creates and fills a local SQLite database of categories and items, then answers the app's read
 * queries and one count update. On first open, SQLiteOpenHelper calls onCreate, which builds three
 * tables and imports rows from two XML resources; a version change drops everything and repeats
 * that import. getCategories, getItemsByCategory and getItem turn rows into Category and Item
 * objects. getItemCount reads a category's itl column, and decrementItemCount lowers it by
 * AppUtils.decrementStep. Every query opens the database through getWritableDatabase and builds
 * its SQL by appending int arguments.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.chalisaapps.hindivartkathasangrah.R;

import app.model.Category;
import app.model.Item;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Kept for importSeedData, which needs the resources to read the seed XML.
     */
    Context context;
    public DatabaseHelper(Context context) {
        // Opens the database file caapp8 at version 1; raising this number makes SQLiteOpenHelper
        // call onUpgrade on the next open.
        super(context, "caapp8", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ItemList has no key, so the same i may appear in several rows and in several categories;
        // s holds 0 or a nonzero number for whether to show the image.
        db.execSQL("CREATE TABLE ItemList (i INTEGER ,cid INTEGER , c TEXT,d TEXT, m TEXT, s INTEGER, a TEXT)");
        // cid is the primary key, so a second seed row with the same cid fails to insert;
        // db.insert reports that by returning -1 rather than throwing.
        db.execSQL("CREATE TABLE category (cid INTEGER PRIMARY KEY,c TEXT, m TEXT,itl INTEGER)");
        // moreapp is created empty; nothing in this class fills or reads it.
        db.execSQL("CREATE TABLE moreapp(id INTEGER PRIMARY KEY, apptitle INTEGER,applink  TEXT, appicon TEXT)");


        // Seeding runs inside the transaction SQLiteOpenHelper wraps around onCreate, so an
        // exception that escapes it also rolls back the new tables, and the next open tries
        // creation again.
        seedDatabase(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped, since onCreate creates them again without IF NOT EXISTS.
        db.execSQL("DROP TABLE IF EXISTS ItemList");
        db.execSQL("DROP TABLE IF EXISTS category");
        db.execSQL("DROP TABLE IF EXISTS moreapp");
        onCreate(db);
    }




    private void seedDatabase(SQLiteDatabase db) {
        importSeedData(db);
    }



    /**
     * Reads both seed files with the pull parser, turning each start tag named r into one row; the
     * annotation silences lint because layout-typed IDs are passed to getXml. A malformed file or
     * read error is logged and ends that file's loop, keeping rows already inserted; the item
     * import still runs after a failed category import.
     */
    @SuppressLint("ResourceType")
    private void importSeedData(SQLiteDatabase db) {

        // load categories
        XmlResourceParser parser;
        // One ContentValues is reused; every key is put again for each row, so no value carries
        // over from the previous row, and a missing text attribute is stored as null.
        ContentValues contentValues = new ContentValues();

        // importing categories
        Resources res = context.getResources();
        parser = res.getXml(R.layout.seed_categories);
        try {

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG && parser.getName().equals("r")) {
                    // A missing or non-numeric cid makes parseInt throw NumberFormatException,
                    // which neither catch handles, so it leaves onCreate.
                    int categoryId = Integer.parseInt(parser.getAttributeValue(null, "cid"));
                    String categoryName = parser.getAttributeValue(null, "c");
                    String categoryImage = parser.getAttributeValue(null, "m");
                    String categoryItemCount = parser.getAttributeValue(null, "itl");
                    contentValues.put("cid", categoryId);
                    contentValues.put("c", categoryName);
                    contentValues.put("m", categoryImage);
                    // itl arrives as text; the column's INTEGER affinity turns numeric text into
                    // an integer on insert, which getItemCount then reads with getInt.
                    contentValues.put("itl", categoryItemCount);

                    db.insert("category", null, contentValues);
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            Log.e(ContentValues.TAG, e.getMessage(), e);
        } catch (IOException e) {
            Log.e(ContentValues.TAG, e.getMessage(), e);
        } finally {
            // Closing in finally releases the parser after a normal end and after a logged error
            // alike.
            parser.close();
        }


        ContentValues contentItemValues = new ContentValues();

        // importing itemlist
        parser = res.getXml(R.layout.seed_items);
        try {

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG && parser.getName().equals("r")) {
                    int itemContentId = Integer.parseInt(parser.getAttributeValue(null, "i"));
                    int itemContentCategoryId = Integer.parseInt(parser.getAttributeValue(null, "cid"));
                    String itemContentTitle = parser.getAttributeValue(null, "c");
                    String itemContentDescription = parser.getAttributeValue(null, "d");
                    String itemContentImagePath = parser.getAttributeValue(null, "m");
                    String itemContentAdFooter = parser.getAttributeValue(null, "a");
                    // s is parsed to an int here so that getItemsByCategory and getItem can test
                    // it with > 0.
                    int itemContentDisplayImage = Integer.parseInt(parser.getAttributeValue(null, "s"));
                    contentItemValues.put("i", itemContentId);
                    contentItemValues.put("cid", itemContentCategoryId);
                    contentItemValues.put("c", itemContentTitle);
                    contentItemValues.put("d", itemContentDescription);
                    contentItemValues.put("m", itemContentImagePath);
                    contentItemValues.put("a", itemContentAdFooter);
                    contentItemValues.put("s", itemContentDisplayImage);
                    db.insert("ItemList", null, contentItemValues);
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            Log.e(ContentValues.TAG, e.getMessage(), e);
        } catch (IOException e) {
            Log.e(ContentValues.TAG, e.getMessage(), e);
        } finally {
            parser.close();
        }
    }


    /**
     * SELECT * returns columns in creation order cid, c, m, itl; indexes 0 to 2 feed the Category
     * constructor and itl is left out. An empty table gives an empty list.
     */
    public List<Category> getCategories() {
        SQLiteDatabase db = this.getWritableDatabase();
        List<Category> categories = new ArrayList<Category>();

        String selectQuery = "SELECT * FROM category";
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                categories.add(new Category(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return categories;
    }


    public List<Item> getItemsByCategory(int catId) {

        SQLiteDatabase db = this.getWritableDatabase();
        List<Item> itemlist = new ArrayList<Item>();

        // Columns come back in the order i, c, d, m, s, a, matching the Item constructor's
        // arguments; an unknown catId yields an empty list.
        String selectQuery = "SELECT i,c,d,m,s,a FROM ItemList where cid=" + catId;
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                Item item = new Item(cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getInt(4) > 0,
                        cursor.getString(5));


                itemlist.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return item list
        return itemlist;
    }


    public Item getItem(int contentId) {
        SQLiteDatabase db = this.getWritableDatabase();
        Item item = null;

        // Matches only rows in category AppUtils.defaultCategoryId, so with the default of 1 an
        // item stored only under cid 2 returns null.
        String selectQuery = "SELECT i,c,d,m,s,a FROM ItemList Where i =" + contentId+ " and cid="+AppUtils.defaultCategoryId;
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows; the last matching row wins
        if (cursor.moveToFirst()) {
            do {

                item = new Item(cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getInt(4) > 0,
                        cursor.getString(5));

            } while (cursor.moveToNext());
        }

        cursor.close();
        return item;
    }



    /**
     * Reads the stored itl value, not a count of ItemList rows; returns 0 when no category has
     * that cid.
     */
    public int getItemCount(int catId) {
        SQLiteDatabase db = this.getWritableDatabase();
        int itemCount = 0;

        String selectQuery = "SELECT itl FROM category Where cid =" + catId;
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows; the last row's count wins
        if (cursor.moveToFirst()) {
            do {

                itemCount=cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return itemCount;
    }


    /**
     * Subtracts AppUtils.decrementStep in SQL with no lower bound: with a step of 2, itl 10
     * becomes 8 and 1 becomes -1. An unknown cid changes no rows.
     */
    public void decrementItemCount(int catId) {
        SQLiteDatabase db = this.getWritableDatabase();
        String queryString = "UPDATE category SET itl=itl-" + AppUtils.decrementStep + " Where cid ="+catId;
        db.execSQL(queryString);
    }

}

/*
 * Keeps name and phone-number pairs in a single SQLite table and answers whether a given number is
 * stored. The call listener calls isNumberAvailable on each ringing call, and the other methods
 * add, change, delete and list entries. Each method gets the database through the helper, which
 * creates the table through onCreate on first use.
 */
package led.flashlight.alerts.lampetorchefree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper{
    public static final String ID_FIELD = "id";
    public static final String NAME_FIELD = "username";
    public static final String NUMBER_FIELD = "number";
    public static final String TABLE_NAME = "user_list_table";
    private static final String DATABASE_NAME = "safe_call_database";
    private static final int DATABASE_VERSION = 1;
    /**
     * Each list method assigns a new list here, so the next call replaces the list that was
     * returned before.
     */
    private List<String> list;

    /**
     * The table has no key or uniqueness constraint, so duplicate names or numbers are all kept.
     */
    public static final String TABLE_SQL = "CREATE TABLE " +
            TABLE_NAME+" ( "+ID_FIELD+" INTEGER, "+NAME_FIELD+" TEXT" +
            ", "+NUMBER_FIELD+" TEXT)";

    public DatabaseHelper(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db){
        db.execSQL(TABLE_SQL);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVerision){
    }
    public void insertData(String name,String number){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues args = new ContentValues();
        // Every inserted row gets id 1, so the id column does not tell rows apart.
        args.put(ID_FIELD,1);
        args.put(NAME_FIELD,name);
        args.put(NUMBER_FIELD,number);
        db.insert(TABLE_NAME,null,args);
        db.close();
    }

    public void removeData(String name){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = NAME_FIELD+"=?";
        // Deletes every row whose name matches exactly; a null name becomes the text "null"
        // through String.valueOf.
        db.delete(TABLE_NAME,sql,new String[]{String.valueOf(name)});
    }

    public boolean isNumberAvailable(String number){
        boolean result = false;
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM "+TABLE_NAME+" WHERE "+NUMBER_FIELD+
                " =?";
        // Matching compares the text exactly, so a number stored with different spacing or a
        // different prefix is not found.
        Cursor userData = db.rawQuery(sql,new String[]{String.valueOf(number)});

            // The number counts as available when at least one row matches.
            if(userData.moveToFirst()){
                result = true;
            }
        userData.close();
        return result;
    }

    public boolean deleteContactEntry(String number){
        boolean res = false;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            String sql = NUMBER_FIELD+" =?";
            db.delete(TABLE_NAME,sql,new String[]{String.valueOf(number)});
            // Returns true whenever delete completes, even if no row matched, and false only when
            // an exception is thrown.
            res = true;
        }catch(Exception exp){}
        return res;
    }
    public void updateData(String name,String number){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues args = new ContentValues();
        args.put(ID_FIELD, 1);
        args.put(NAME_FIELD, name);
        args.put(NUMBER_FIELD,number);
        db.update(TABLE_NAME,args,ID_FIELD+"=1",null);
        db.close();
    }

    public List<String> getNameList(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor userData = db.rawQuery("SELECT "+NAME_FIELD+" FROM "+
                TABLE_NAME,null);
        list = new ArrayList<String>();
        String name = null;
        // An empty table gives an empty list because moveToFirst fails; the "Empty" placeholder is
        // added only when rawQuery returns null.
        if(userData != null){
        int row = userData.getCount();
            if(userData.moveToFirst()){
                // Reads exactly getCount rows and moves the cursor forward after each read.
                for(int i = 0; i < row; i++){
                    name = userData.getString(userData.getColumnIndex(
                            NAME_FIELD));
                    list.add(name);
                    userData.moveToNext();
                }
            }
            userData.close();
        }else{
            list.add("Empty");
        }
        return list;
    }

    public List<String> getNumberList(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor userData = db.rawQuery("SELECT "+NUMBER_FIELD+" FROM "+
                TABLE_NAME,null);
        list = new ArrayList<String>();
        String number = null;
        if(userData != null){
            // Reads the rows the same way as getNameList, but from the number column.
            int row = userData.getCount();
            if(userData.moveToFirst()){
                for(int i = 0; i < row; i++){
                    number = userData.getString(userData.getColumnIndex(
                            NUMBER_FIELD));
                    list.add(number);
                    userData.moveToNext();
                }
            }
            userData.close();
        }else{
            list.add("Empty");
        }
        return list;
    }
}

/*
 * Wraps one SQLite database of saved question records in a table named gua, with helpers for
 * inserts, paged and full queries, deletes and updates. Several helpers catch exceptions, print
 * the stack trace and report failure through their return value (-1, null or false) instead of
 * throwing. migrateRecords copies every row from a second database at the collection path into
 * this one. It reads those rows into the shared records list, then inserts them in one
 * transaction.
 */
package com.example.mls.mdsliuyao.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.mls.mdsliuyao.hexagram.GuaRecord;
import com.example.mls.mdsliuyao.hexagram.GuaSelection;

import java.util.ArrayList;

public class QuestionDatabase
{
	private SQLiteDatabase database;
    private String tableName="gua";
	
	/**
	 * Opens the database at dbFileLocation, creating the file if needed, and creates the gua table
	 * only when the file did not exist before; an existing file is taken to hold the table
	 * already. A failed open leaves database null and isOpen false.
	 */
	public QuestionDatabase()
	{
		StoragePaths storagePaths=new StoragePaths();
		String dbPathName=storagePaths.dbFileLocation();
		boolean dbExists=storagePaths.fileExists(dbPathName);
		boolean createTable = false;
		if(!dbExists)
		{
            database = null;
			createTable = true;
		}
		
		try
		{
			database = SQLiteDatabase.openOrCreateDatabase(dbPathName, null);
		}
		catch (Exception e)
		{
			if (database != null)
				database.close();
			database = null;
			e.printStackTrace();
		}
		if (createTable && (!createTable()))
		{
			// 建表失败时不做处理
		}
	}

    /**
     * Opens an existing file only: a missing path leaves database null instead of creating an
     * empty database.
     */
    QuestionDatabase(String dbPathName)
    {
        StoragePaths storagePaths=new StoragePaths();
       if(!storagePaths.fileExists(dbPathName))
       {
           database = null;
       }
        else {
           try {
               database = SQLiteDatabase.openOrCreateDatabase(dbPathName, null);
           } catch (Exception e) {
               if (database != null)
                   database.close();
               database = null;
               e.printStackTrace();
           }
       }
    }
	
	
	public boolean isOpen()
	{
		return database != null;
	}
	
	/**
	 * Needs an open database; each call must be matched by commitTransaction, which marks the
	 * transaction successful and ends it.
	 */
	public void beginTransaction()
	{
		database.beginTransaction();
	}
	
	public void commitTransaction()
	{
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * This column order fixes the cursor indexes that loadRecords reads: id is 0, question_for is
	 * 1, and so on up to qustion_save_time at 10.
	 */
	public boolean createTable()
	{
		StringBuilder buffer = new StringBuilder();
		buffer.append("CREATE TABLE 'gua' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL");
		buffer.append(", 'question_for' VARCHAR DEFAULT nul ");
		buffer.append(", 'question_input' VARCHAR DEFAULT nul ");
		buffer.append(", 'question_thisgua' VARCHAR DEFAULT nul ");
		buffer.append(", 'question_togua' VARCHAR DEFAULT nul ");
		buffer.append(" ,'question_yal_year' INTEGER DEFAULT 2015");
		buffer.append(", 'question_yal_month' INTEGER DEFAULT 1 ");
		buffer.append(" ,'question_yal_day' INTEGER DEFAULT 1");
		buffer.append(", 'question_hour' INTEGER DEFAULT 1");
		buffer.append(", 'question_munite' INTEGER DEFAULT 1");
		buffer.append(", 'qustion_save_time' INTEGER DEFAULT CURRENT_TIME" + ")");
		return execSql(buffer.toString());
	}
	
	public boolean execSql(String sql)
	{
		if (database != null)
			try
			{
				database.execSQL(sql);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}

		return true;
	}
	
	public long insert(ContentValues cv)
	{
		return insertInto(tableName, cv);
	}
	
	public long insertInto(String table, ContentValues cv)
	{
		long id = -1;

		if (database != null)
			try
			{
				id = database.insert(table, null, cv);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		return id;
	}
	
	/**
	 * Any exception, including one from a null database, is caught and gives a null cursor; the
	 * caller closes any non-null cursor.
	 */
	public Cursor query(String sql, String[] selectionArgs)
	{
		Cursor cursor = null;
		try
		{
			cursor = database.rawQuery(sql, selectionArgs);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return cursor;
	}
	
	/**
	 * shift is a page number and count the page size: shift 2 with count 10 gives "limit 20,10",
	 * rows 21 to 30 by newest save time. where is inserted as it stands, so it must carry its own
	 * WHERE keyword or be empty.
	 */
	public Cursor queryPage(int shift,int count,String where)
	{
		StringBuilder sql = new StringBuilder();
		sql.append("select * from ").append(tableName);
		sql.append(" " + where);
		sql.append(" order by qustion_save_time desc");
		
		sql.append(" limit ").append(count*shift).append(",").append(count);
		
		return query(sql.toString(), null);
	}
	
	public Cursor queryAll()
	{
		StringBuilder sql = new StringBuilder();
		sql.append("select * from ").append(tableName);
		sql.append(" order by qustion_save_time desc");
		
		return query(sql.toString(), null);
	}
	
	public int deleteById(int id)
	{
		String where = "id=" + id;
		return deleteWhere(tableName, where);
	}
	
	/**
	 * Returns the number of rows deleted, or -1 when there is no database or the delete throws.
	 */
	public int deleteWhere(String table, String where)
	{
		int count = -1;
		
		if (database != null)
			try
			{
				count = database.delete(table, where, null);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		
		return count;
	}
	
	public void close()
	{
		if (database != null)
			database.close();
	}

    public int updateQuestionFor(String questionFor,int id)
    {
        String whereClause = "id=" + id;
        ContentValues cv=new ContentValues();
        cv.put("question_for",questionFor);
        return updateWhere(tableName,cv,whereClause);
    }

	/**
	 * Unlike the other helpers this has no null check and no catch, so it needs an open database.
	 */
	public int updateWhere(String table, ContentValues cv, String where)
	{
		return database.update(table,cv,where,null);
	}

	/**
	 * Because of &&, saveRecords runs only after loadRecords succeeds.
	 */
	public boolean migrateRecords()
	{
		return loadRecords()&&saveRecords();
	}


	/**
	 * Filled by loadRecords and emptied by saveRecords after the inserts commit.
	 */
	ArrayList<GuaRecord> records=new ArrayList<>();

	/**
	 * Reads every row of the collection database into records by column index, then closes that
	 * database. It fails only when the query returns no cursor; an empty table returns true
	 * without clearing records.
	 */
	private boolean loadRecords(){
		StoragePaths storagePaths=new StoragePaths();
        String dbPathName=storagePaths.collectionPath();
        QuestionDatabase collectionDb=new QuestionDatabase(dbPathName);
        Cursor cursor = collectionDb.queryAll();

        if (cursor == null)
        {
            collectionDb.close();
            return false;
        }
		else {
            int count = cursor.getCount();
            if (count == 0) {
                cursor.close();
                collectionDb.close();
                return true;
            }
			records.clear();
            while (cursor.moveToNext())
            {
                GuaRecord record=new GuaRecord();
                record.id = cursor.getInt(0);
                record.name = cursor.getString(1);
                record.input = cursor.getString(2);
                record.benName = cursor.getString(3);
                record.bianName = cursor.getString(4);
                record.year = cursor.getInt(5);
                record.month = cursor.getInt(6);
                record.day = cursor.getInt(7);
                record.hour = cursor.getInt(8);
                record.minute= cursor.getInt(9);
                record.savedTime= cursor.getString(10);
                record.isSaved=true;
                records.add(record);
            }
            cursor.close();
            collectionDb.close();
        }
		return true;
	}

	/**
	 * Inserts all loaded records in a single transaction, then closes this instance's own
	 * database, so later calls on this instance meet a closed connection. Returns false when no
	 * database is open.
	 */
	private boolean saveRecords(){
		if (!isOpen())
		{
			Log.v("test", "db.isValid");
			if (database != null)
				database.close();
		}
		else
		{

			beginTransaction();
			for(int i=0;i<records.size();i++)
			{
				GuaRecord record =records.get(i);
            ContentValues cv = new ContentValues();
				cv.put("question_for", record.name);
				cv.put("question_input", record.input);
				cv.put("question_thisgua", record.benName);
				cv.put("question_togua", record.bianName);
				cv.put("question_yal_year", record.year);
				cv.put("question_yal_month", record.month);
				cv.put("question_yal_day", record.day);
				cv.put("question_hour", record.hour);
				cv.put("question_munite", record.minute);
				cv.put("qustion_save_time", record.savedTime);
				Log.v("test","question_for "+record.name);
				Log.v("test","question_input "+GuaSelection.input);
				Log.v("test","question_thisgua "+record.benName);
				Log.v("test","question_togua "+record.bianName);
				Log.v("test","question_yal_year "+GuaSelection.year);
				Log.v("test","question_yal_month "+GuaSelection.month);
				Log.v("test","question_yal_day "+GuaSelection.day);
				Log.v("test","question_hour "+GuaSelection.hour);
				Log.v("test","question_munite "+GuaSelection.minute);
				Log.v("test","qustion_save_time "+System.currentTimeMillis());
				insert(cv);
			}
			commitTransaction();
			database.close();
			records.clear();
			return true;
		}
	return false;
	}
}

/*
 * Builds file and directory paths under the external storage root for the app's database, store
 * files, images and downloaded packages, and creates the directories. Every path method goes
 * through sdPath, which returns null when external storage is not mounted. ensureDirs creates the
 * base, app, db and temp directories that the other paths point into.
 */
package com.example.mls.mdsliuyao.core;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 数据存储位置，文件名字
 *
 */
public class StoragePaths{
    public String appDirName="/liuyao/";
    public String baseDirName="/mds_liuyao/";
    /**
     * Built from baseDirName once, at construction; assigning baseDirName later does not change
     * this name or the db and temp names.
     */
    public String backupDirName=baseDirName+"dbs_bak/";
    public String dbDirName=baseDirName+"dbs/";
    public String tempDirName=baseDirName+"temp/";
    public String dbFileName="gua.sqlite";
    public String selfStoreName="self.store";
    public String collectionStoreName="collection.store";
    public static  String sampleStoreName="sample.store";

    public StoragePaths(){
    }
    public boolean isSdMounted(){
        String sdcard = android.os.Environment.MEDIA_MOUNTED;
        String state = android.os.Environment.getExternalStorageState();
        if (state.equals(sdcard)) {
            return true;
        }
        return false;
    }
    public String getSdRoot(){
        File sdDir = null;
        if (!isSdMounted()) {
            return null;
        }
        sdDir = Environment.getExternalStorageDirectory();
        return sdDir.toString();
    }
    /**
     * targetPath is appended straight to the root, so it starts with a slash, as every name here
     * does.
     */
    public String sdPath(String targetPath){

        String sdpath=getSdRoot();
        if (sdpath==null)
            return null;
        String path = sdpath+targetPath;
        return path;
    }
    public boolean ensureSdDir(String targetPath){
        String sdpath=getSdRoot();
        if (sdpath==null)
            return  false;

        String path = sdpath+targetPath;

        Log.v("createSdPath",path);

        File sdDir = new File(path);
        if (!sdDir.exists()){
            // mkdir makes one level only, so the parent must already exist; it returns false if
            // the directory cannot be made.
            return sdDir.mkdir();
        }
        return true;
    }
    public boolean ensureDirs(){
        // Order matters: the base directory is made before the dbs/ and temp/ directories inside
        // it, and the chain stops at the first failure.
        if (ensureSdDir(baseDirName) && ensureSdDir(appDirName)
                && ensureSdDir(dbDirName) && ensureSdDir(tempDirName) )
            return true;
        else
            return false;
    }

    /**
     * Images sit in the separate app directory; for example, id 12 gives <root>/liuyao/12.jpg.
     */
    public String imagePath(String id){
        return sdPath(appDirName+id+".jpg");
    }
    public String backupDirPath(){
        return sdPath( backupDirName );
    }
    public String dbDirPath(){
        return sdPath( dbDirName );
    }
    public String dbFilePath(){
        return sdPath( dbDirName )+dbFileName;
    }

    public String collectionPath(){
        return sdPath( tempDirName )+ collectionStoreName ;
    }
    /**
     * When the file is absent, nothing is deleted and nothing is reported; the result of delete is
     * discarded.
     */
    public void deleteCollectionStore(){

        File f = new File(collectionPath());
        if (f.exists()){
            f.delete();
        }
    }
    public String paipanApkPath(){
        return sdPath( tempDirName+"mds_liuyao_paipan.apk");
    }
    public String bzApkPath(){
        return sdPath( tempDirName + "mds_bz_paipan.apk");
    }
    public boolean fileExists(String path){
        Log.v("test","isFileExist "+path);
        File f=new File(path);
        return f.exists();
    }
    /**
     * Returns the same path as dbFilePath.
     */
    public String dbFileLocation(){
       return sdPath( dbDirName )+dbFileName;
    }
    public String selfStorePath(){
        return sdPath( tempDirName )  + selfStoreName ;
    }
    public String tempFilePath(String name ){
        return sdPath( tempDirName )  + name ;
    }
}

/*
 * Moves the user's saved readings between phones through the server: upload copies the local
 * database file to the server, and download fetches it back and merges it. Each network call
 * carries a flag, 0 for upload, 1 for download and 2 for server cleanup, and BaseActivity calls
 * onSuccess or onFailure with that flag. A download reaches cleanup only after the downloaded
 * records migrate into the local store. Only a successful cleanup reply deletes the local
 * collection store and closes the page. Both transfers need a logged-in session and do nothing
 * without one.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.BaseActivity;
import com.example.mls.mdsliuyao.core.QuestionDatabase;
import com.example.mls.mdsliuyao.core.SessionManager;
import com.example.mls.mdsliuyao.core.StoragePaths;
import com.example.mls.mdsliuyao.core.UserState;

import java.io.File;

import org.json.JSONObject;

public class CollectionMove extends BaseActivity {
    /**
     * Set by moveOut to the database path it uploads; stays empty until the first moveOut and is
     * not read anywhere else.
     */
    String filePath = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_move);
        ImageView backIv = findViewById(R.id.collection_move_title_back_iv);
        LinearLayout moveOutLl = findViewById(R.id.collection_move_out_ll);
        LinearLayout moveInLl = findViewById(R.id.collection_move_in_ll);
        moveOutLl.setOnClickListener(new MoveOutClickListener(CollectionMove.this));
        moveInLl.setOnClickListener(new MoveInClickListener(CollectionMove.this));
        backIv.setOnClickListener(new BackClickListener(CollectionMove.this));
        UserState.resetState();
    }

    final void close(){
        finish();
    }

    final void showMoveOutDialog(){
        new AlertDialog.Builder(CollectionMove.this)
                .setMessage("转出,用于将本手机案例转移到其他手机\n\n确定转出吗？")
                .setPositiveButton("确定", new ConfirmMoveOutListener(CollectionMove.this)).setNegativeButton("取消", null).show();
    }

    final void showMoveInDialog(){
        new AlertDialog.Builder(CollectionMove.this)
                .setMessage("转入, 用于获取自己已经转出的案例\n\n确定转入吗？")
                .setPositiveButton("确定", new ConfirmMoveInListener(CollectionMove.this)).setNegativeButton("取消", null).show();
    }

    final void moveOut(){
        // Stops when requireLogin returns false, before any file check or network call.
        if(SessionManager.requireLogin(CollectionMove.this)==false){
            return;
        }
        StoragePaths storagePaths = new StoragePaths();
        filePath=storagePaths.dbFilePath();
        Log.v("test", "moveout "+filePath);
        File file = new File(filePath);
        if(!file.exists()) {
            Toast.makeText(CollectionMove.this, "无本地数据", Toast.LENGTH_SHORT).show();
            return;
        }
        // The limit is 5 * 1024 * 1024 = 5,242,880 bytes, so a file of exactly that size is still
        // uploaded and one byte more is refused.
        if(file.length()>5*1024*1024){
            Toast.makeText(CollectionMove.this, "本地数据太大", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = serverApi.getUpCollectionUrl();
        String key = serverApi.getDcParams();
        // The parameter string from getDcParams becomes the query part of the upload address,
        // after a single "?".
        String uriString = url+"?"+key;
        Log.v("test", uriString+","+key);
        // Flag 0 sends the server reply to handleMoveOutResult through onSuccess, or to the
        // move-out failure toast through onFailure.
        startUpload(0, uriString, filePath, "正在导出...");
    }

    final void moveIn(){
        if(SessionManager.requireLogin(CollectionMove.this)==false){
            return;
        }
        String url = serverApi.getCollectionDbUrl(SessionManager.getAccount());
        StoragePaths storagePaths = new StoragePaths();
        String  saveFilePath = storagePaths.collectionPath();
        Log.v("test", url+","+saveFilePath);
        // Flag 1 saves the download at collectionPath, and onSuccess(1) then runs connectAndClean
        // to merge it.
        startDownload(1, url, saveFilePath, "正在导入...");
    }

    private void handleMoveOutResult(){
        Log.v("test", getResult());
        try {
            JSONObject root = new JSONObject(getResult());
            final int r_code = root.getInt("r_code");
            // The reply must be JSON with an integer r_code, or the catch shows the generic
            // failure. Zero means success and closes the page. For any other code handleErrorCode
            // may handle it and return true; only when it returns false is the move-out failure
            // toast shown.
            if(r_code==0){
                Toast.makeText(CollectionMove.this, "转出成功", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            if(SessionManager.handleErrorCode(r_code, CollectionMove.this)){
                return;
            }
            Toast.makeText(CollectionMove.this, "转出失败", Toast.LENGTH_SHORT).show();
        }catch(Exception e){
            e.printStackTrace();
            Toast.makeText(CollectionMove.this, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleMoveInResult(){
        Log.v("test", getResult());
        try {
            JSONObject root = new JSONObject(getResult());
            final int r_code = root.getInt("r_code");
            if(r_code==0){
                Toast.makeText(CollectionMove.this, "转入成功", Toast.LENGTH_SHORT).show();
                StoragePaths storagePaths = new StoragePaths();
                // The local collection store is deleted only here, after migration succeeded and the
                // server confirmed cleanup with flag 2.
                storagePaths.deleteCollectionStore();
                finish();
                // This still runs after finish(), because finish only asks for the activity to
                // close and does not end this method.
                UserState.notifyRecordsImported();
                return;
            }
            if(SessionManager.handleErrorCode(r_code, CollectionMove.this)){
                return;
            }
            Toast.makeText(CollectionMove.this, "操作失败", Toast.LENGTH_SHORT).show();
        }catch(Exception e){
            // Parse errors and unhandled nonzero codes are shown, as in move-out.
            e.printStackTrace();
            Toast.makeText(CollectionMove.this, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Flag 2 makes the server delete its copy, and handleMoveInResult reads the reply. It runs
     * only after a successful local migration.
     */
    private void startCleanup(){
        String remoteUri = serverApi.getDeleteDbFileUrl();
        String key = serverApi.getDcParams();
        startRequest(2, remoteUri, key, "正在清理");
    }

    private void connectAndClean(){
        Toast.makeText(CollectionMove.this, "正在对接", Toast.LENGTH_SHORT).show();
        QuestionDatabase db = new QuestionDatabase();
        // When migration returns false the chain stops here. No cleanup request is sent, so the
        // server copy and the local collection store both stay.
        boolean migrated = db.migrateRecords();
        if(migrated){
            startCleanup();
        }else{
            Toast.makeText(CollectionMove.this, "转入失败", Toast.LENGTH_SHORT).show();
        }
    }

    // flag 0: move-out upload, 1: move-in download, 2: server cleanup after move-in
    @Override
    protected void onSuccess(int flag){
        // The flags are tested with separate ifs. Each value matches at most one branch, and any
        // other value is ignored.
        if(flag==0){
            handleMoveOutResult();
        }
        if(flag==1){
            connectAndClean();
        }
        if(flag==2){
            handleMoveInResult();
        }
    }

    @Override
    protected void onFailure(int flag){
        // Flag 2 gets no toast here, so a failed cleanup leaves the local collection store in
        // place and the page open.
        if(flag==0){
            Toast.makeText(CollectionMove.this, "转出失败", Toast.LENGTH_SHORT).show();
        }
        if (flag==1){
            Toast.makeText(CollectionMove.this, "转入失败", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onTimeout(int flag){

    }
    @Override
    protected void onNetError(int flag){

    }
}

/*
 * Shows one article. On creation it puts the title from XlGlobals on screen and posts a request
 * carrying XlGlobals.docId through BaseActivity.startRequest. When BaseActivity calls back
 * onSuccess, it fills the content view with the reply. XlListView.onItemClick sets those globals
 * before it starts this screen, and a back image finishes the screen through BackClickListener.
 */
package com.example.mls.mdsliuyao.Xl;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.ApiUrls;
import com.example.mls.mdsliuyao.core.BaseActivity;

import org.json.JSONObject;

/**
 * 显示单篇文章
 *
 */
public class ShowSingleXlDoc extends BaseActivity {
    /**
     * Tag passed to startRequest and echoed back to each callback, so onSuccess can tell this
     * request's reply apart.
     */
    int requestCode=1;
    TextView contentView;
    TextView titleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_single_xl_doc);

        ImageView backImageView=findViewById(R.id.activity_show_single_xl_back_iv);
        backImageView.setOnClickListener(new BackClickListener(this));
        contentView=findViewById(R.id.activity_show_single_xl_doc_tv);
        titleView=findViewById(R.id.single_xl_title_tv);
        titleView.setText(XlGlobals.currentTitle);
        // Runs after the views are found, because the reply is later written into contentView.
        this.requestDoc();
    }
    final void close(){
        this.finish();
    }
    // 请求当前文章内容
    private void requestDoc(){
        ApiUrls serverApi=new ApiUrls(this);
        String url=serverApi.getQuerySingleXlUrl();
        String params=serverApi.getXlIdParams( XlGlobals.docId );
        this.startRequest(requestCode,url,params,"正在加载");

    }
    private void showContent(String result){


        contentView.setText(result);


    }

    @Override
    protected void onSuccess(int rcode) {

        if (rcode==requestCode){
            try{
                // The reply must be a JSON object. An r_code of 0 means success and xl_content
                // carries the text, while any other code shows a toast. A parse error or missing
                // key is only logged, which leaves the content empty.
                JSONObject resultjson = new JSONObject( getResult() );
                if (resultjson.getInt("r_code")==0){
                    showContent(resultjson.getString("xl_content"));
                }
                else{

                    Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
                }

            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onFailure(int rcode) {

        Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onNetError(int rcode) {

    }

    @Override
    protected void onTimeout(int rcode) {

    }
}

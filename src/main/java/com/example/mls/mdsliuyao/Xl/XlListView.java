/*
 * Paged article list that serves both the top level and sub-lists, choosing its URL and extra
 * parameters from XlGlobals in initPage. parseItems turns each reply page into XlItem objects, and
 * createItemView draws their titles. onItemClick writes the chosen item into XlGlobals, then
 * starts either another XlListView or ShowSingleXlDoc, which read those globals when they start.
 */
package com.example.mls.mdsliuyao.Xl;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.PagedListActivity;
import com.example.mls.mdsliuyao.core.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 显示文章列表
 *
 */
public class XlListView extends PagedListActivity {


    @Override
    protected void initPage() {
        String titleStr="心灵驿站";
        // Any mode above 0 is a sub-list, so its title is the title of the clicked parent.
        if (XlGlobals.mode>0){
            titleStr=XlGlobals.currentTitle;
        }
        this.setTitle(titleStr);

        this.disableCommonParams();

        if (XlGlobals.mode==0){
            this.setExtraParams("");
            this.setRequestUrl( apiClient.getQueryXlListUrl() );
        }


        // Sub-lists send the parent id as the extra parameter, while the top list sends an empty
        // one.
        if ( XlGlobals.mode> 0 ){
            String extra= apiClient.getXlTitleParams( XlGlobals.parentId );
            this.setExtraParams(extra);
            this.setRequestUrl( apiClient.getQuerySubListUrl() );
        }
    }


    private void openDoc(){
        Intent intent=new Intent(this,ShowSingleXlDoc.class);
        startActivity(intent);
    }
    private void openSubList(){
        Intent intent=new Intent(this,XlListView.class);
        startActivity(intent);
    }
    @Override
    protected void onItemClick(Object itemObject, int position) {

        XlItem item = (XlItem) itemObject;
        // The globals are written before the new screen starts because that screen reads them
        // during its own setup. A kind other than 0 or 1 only changes the title and opens nothing.
        XlGlobals.currentTitle=item.title;
        if (item.kind==1) {
            XlGlobals.mode=1;
            XlGlobals.parentId=item.itemId;
            openSubList();
        }
        // Opening a document resets mode to 0.
        if (item.kind==0){
            XlGlobals.mode=0;
            XlGlobals.docId=item.itemId;
            openDoc();
        }
    }

    @Override
    protected ArrayList<Object>  parseItems(String data){


        ArrayList<Object> list= new ArrayList<>();

        try{
            JSONObject json=new JSONObject(data);
            // Returns null on a non-zero r_code, after handing the code to SessionManager, or on
            // any parse error. A zero code with an empty r_page gives an empty list.
            int rcode=json.getInt("r_code");

            if ( rcode==0) {
                JSONArray rpage=json.getJSONArray("r_page");
                for (int i = 0; i < rpage.length(); i++) {
                    JSONObject item=(JSONObject)rpage.get(i);
                    XlItem xlItem=new XlItem();
                    xlItem.itemId=item.getInt("id");
                    xlItem.parentId=item.getInt("xl_title_p");
                    xlItem.kind=item.getInt("xl_f");
                    xlItem.title=item.getString("xl_title");
                    list.add(xlItem);
                }
            }else {
                SessionManager.handleErrorCode(rcode, this);
                list = null;
            }
        }
        catch (Exception e){
            e.printStackTrace();
            list=null;
        }
        return list;
    }


    @Override
    protected View createItemView(Object itemObject, int position) {

        LayoutInflater inflater=getLayoutInflater();
        LinearLayout listItem=(LinearLayout) inflater.inflate( R.layout.lx_item, null);
        TextView titleTv=listItem.findViewById(R.id.lx_list_item_tv);
        XlItem item=(XlItem) itemObject;
        String title=item.title;
        // Titles over 20 characters are cut: a 25-character title becomes its first 19 characters
        // followed by "...".
        int total=20;
        if (title.length()>total)
            title=title.substring(0,total-1)+"...";
        titleTv.setText(title);
        return listItem;
    }


}

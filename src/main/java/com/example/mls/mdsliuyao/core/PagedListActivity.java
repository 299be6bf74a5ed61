/*
 * Base screen for a list fetched page by page from a server, with the first page mirrored to a
 * local cache file. Subclasses parse responses into items, build rows and handle clicks. This
 * class builds the request parameters, fills the shared items list and drives the footer row. At
 * the start page a cached copy is shown at once and refreshed silently, and later pages come
 * through loadMore when the footer row is clicked. The onPageLoaded and onPageFailed callbacks
 * settle pageIndex, loadingMore and refreshing after each request.
 */
package com.example.mls.mdsliuyao.core;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mls.mdsliuyao.R;

import java.util.ArrayList;

public abstract class PagedListActivity extends BaseLoadActivity {

    ItemAdapter adapter;

    /**
     * Rows asked for per page, and also the footer threshold: a page that returns fewer rows than
     * this hides the footer.
     */
    int pageSize = 10;

    /**
     * startPage is the page treated as first for caching and clearing; pageIndex is the page last
     * requested and is sent as p_no.
     */
    int startPage = 0;
    int pageIndex = 0;

    String listCacheName = "";
    String requestUrl = "";
    String extraParams = "";


    /**
     * True while a loadMore request is pending; it blocks further loadMore calls and switches the
     * footer text.
     */
    Boolean loadingMore = false;

    ArrayList<Object> items = new ArrayList<Object>();

    StoragePaths storagePaths = new StoragePaths();
    FileUtil fileUtil = new FileUtil();

    TextView titleView = null;

    /**
     * Must already be true when onCreate runs to skip attaching the adapter and the initial load.
     */
    boolean noInit = false;

    /**
     * When false, the request parameters leave out the apiClient.getDcParams prefix.
     */
    boolean useCommonParams = true;

    // the cached first page is being refreshed; "more" waits for it
    boolean refreshing = false;

    protected abstract  ArrayList<Object> parseItems(String result);

    protected abstract  void initPage();

    protected abstract  void onItemClick(Object item,int position);


    protected abstract  View createItemView(Object item, int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_share_list_view);

        listView = findViewById(R.id.share_sample_list_view_slist_lv);
        titleView = findViewById(R.id.share_sample_list_view_title_iv);
        ImageView backIV = findViewById(R.id.share_sample_list_view_back_iv);
        backIV.setOnClickListener(new PagedListBackClickListener(this));

        adapter = new PagedListAdapter(this, items, this);

        if (!noInit) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ControllerItemClickListener(this));
            initPage();
            loadPage();
        }
    }

    protected void disableCommonParams()
    {
        useCommonParams = false;
    }

    void closeActivity()
    {
        finish();
    }

    protected void setTitle(String title)
    {
        titleView.setText(title);
    }

    protected int getPageIndex()
    {
        return pageIndex;
    }

    protected Object getItem(int index)
    {
        if (index >= 0 && index < items.size())
        {
            return items.get(index);
        }

        return null;
    }

    /**
     * An index at or past the item count is the footer row, so it triggers loadMore instead of an
     * item click.
     */
    void loadItem(int index)
    {
        if (index < items.size())
        {
            onItemClick(getItem(index), index);
        }
        else
        {
            loadMore();
        }
    }
    
    protected void setListCacheName(String cacheName)
    {
    	listCacheName = cacheName;
    }

    /**
     * A null or empty cache name turns off both reading and writing of the cache.
     */
    private String readCache()
    {
        if (listCacheName == null || listCacheName.length() < 1)
            return null;
        
        return fileUtil.readFile(storagePaths.tempFilePath(listCacheName));
    }

    private Boolean saveCache(String result)
    {
        if (listCacheName == null || listCacheName.length() < 1)
            return false;
        
        return fileUtil.writeFile(result, storagePaths.tempFilePath(listCacheName));
    }

    /**
     * At the start page a readable cache is shown at once, and refreshing is set so loadMore waits
     * for the silent fetch. With no cache, or at any other page, the fetch shows the loading
     * dialog.
     */
    protected void loadPage()
    {
        if (getPageIndex() == startPage)
        {
            if (!loadFromCache())
            {
                fetchWithDialog();
            }
            else
            {
                refreshing = true;
                fetchSilently();
            }
        }
        else
        {
            fetchWithDialog();
        }
    }

    protected void notifyDataChanged()
    {
        if(adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Succeeds only if the cache file reads and parseItems returns a list; the items are replaced
     * and the footer state is left alone.
     */
    private boolean loadFromCache()
    {
    	boolean result = false;
    	
        String cache = readCache();
        if (cache != null)
        {
            ArrayList<Object> data = parseItems(cache);
            if (data != null)
            {
                if(items != null)
                {
                    Log.v("test", "loadfromfile "+listCacheName);
                    items.clear();
                    items.addAll(data);
                }

                notifyDataChanged();

                result = true;
            }
        }
        return result;
    }

    /**
     * The footer stays only for a full page: with pageSize 10, a page of 10 rows keeps it and a
     * page of 7 hides it. A start-page result replaces the items and overwrites the cache, while
     * other pages are appended.
     */
    private boolean loadServerPage()
    {
        String result = getResult();
        Log.v("test", "" + result);
        if (result != null)
        {
            ArrayList<Object> data = parseItems(result);
            if (data != null)
            {
                adapter.setFooterEnabled(true);
                if (data.size() < pageSize)
                {
                    adapter.setFooterEnabled(false);
                }

                if(items != null)
                {
                    if (getPageIndex() == startPage)
                    {
                        items.clear();
                    }

                    items.addAll(data);
                }

                if (getPageIndex() == startPage)
                    saveCache(result);

                return true;
            }
        }

        return false;
    }

    /**
     * Does not refresh the list; call notifyDataChanged afterwards.
     */
    protected void removeItem(int index)
    {
        if (index >= 0 && index < items.size())
        {
            items.remove(index);
        }
    }

    protected void setRequestUrl(String url)
    {
        requestUrl = url;
    }


    protected void setExtraParams(String params)
    {
        extraParams = params;
    }

    /**
     * With common params "k=v" and extra "a=1" the query is "k=v&a=1&p_size=10&p_no=0"; without
     * common params it is "a=1&p_size=10&p_no=0". If getDcParams returns null, no request is made.
     */
    private void fetchWithDialog()
    {

        if (useCommonParams)
        {
            String params = apiClient.getDcParams();
            if(params != null)
            {
                if (extraParams != null && extraParams.length() > 0)
                    params += "&" + extraParams;

                params += "&p_size=" + pageSize;
                params += "&p_no=" + getPageIndex();
                fetchWithLoading(requestUrl, params, "正在加载...");
            }

        }
        else
        {
            String params = "";
            if (extraParams != null && extraParams.length() > 0)
                params = extraParams + "&";

            params += "p_size=" + pageSize + "&p_no=" + getPageIndex();
            fetchWithLoading(requestUrl, params, "正在加载...");
        }

    }

    private void fetchSilently()
    {
        if (useCommonParams)
        {
            String params = apiClient.getDcParams();
            if(params != null)
            {
                if (extraParams != null && extraParams.length() > 0)
                    params += "&" + extraParams;

                params += "&p_size=" + pageSize;
                params += "&p_no=" + getPageIndex();
                fetchInBackground(requestUrl, params);
            }

        }
        else
        {
            String params = "";
            if (extraParams != null && extraParams.length() > 0)
                params = extraParams + "&";

            params += "p_size=" + pageSize + "&p_no=" + getPageIndex();
            fetchInBackground(requestUrl, params);
        }
    }


    final View createMoreView()
    {
        LinearLayout layout=(LinearLayout)getLayoutInflater().inflate(R.layout.list_more_note_item, null);
        TextView tv=layout.findViewById(R.id.list_more_note_tv);
        if (loadingMore)
        {
            tv.setText("加载...");
        }
        else
        {
            tv.setText("更多");
        }

        return layout;
    }

    /**
     * pageIndex is advanced before the request so p_no names the next page, and the list is
     * refreshed so the footer shows the loading text.
     */
    private void loadMore()
    {
        if(!loadingMore && !refreshing)
        {
            loadingMore = true;

            pageIndex += 1;

            fetchSilently();

            notifyDataChanged();
        }
    }

    /**
     * refreshing is cleared first so loadMore is allowed again whatever the outcome.
     */
    @Override
    protected void onPageLoaded()
    {
        refreshing = false;
        if (loadServerPage())
        {
            loadingMore = false;
            notifyDataChanged();

        }
        else if (loadingMore)
        {
            // A failed or unparsable next page rolls pageIndex back, so the next loadMore asks for
            // the same page again.
            pageIndex -= 1;
            loadingMore = false;
            notifyDataChanged();
        }
    }

    /**
     * A failed start-page refresh leaves the cached items on screen; only a pending next page is
     * rolled back.
     */
    @Override
    protected void onPageFailed()
    {
        refreshing = false;
        if (loadingMore)
        {
            loadingMore = false;
            pageIndex -= 1;
            notifyDataChanged();
        }
    }


}

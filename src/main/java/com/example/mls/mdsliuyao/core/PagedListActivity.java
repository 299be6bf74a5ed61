package com.example.mls.mdsliuyao.core;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mls.mdsliuyao.R;

import java.util.ArrayList;

public abstract class PagedListActivity extends BaseLoadActivity {

    ItemAdapter adapter;
    ListView listView2 = null;

    int pageSize = 10;

    int startPage = 0;
    int pageIndex = 0;

    String listCacheName = "";
    String requestUrl = "";
    String extraParams = "";


    Boolean loadingMore = false;

    ArrayList<Object> items = new ArrayList<Object>();

    StoragePaths storagePaths = new StoragePaths();
    FileUtil listCache = new FileUtil();

    TextView titleView = null;

    boolean cacheOnly = false;

    boolean useServerUrl = true;

    // the cached first page is being refreshed; "more" waits for it
    boolean refreshing = false;

    protected abstract  ArrayList<Object> showLoading(String result);

    protected abstract  void dismissLoading();

    protected abstract  void onItemClick(Object item,int position);


    protected abstract  View createItemView(Object item, int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_share_list_view);

        listView2 = (ListView)findViewById(R.id.share_sample_list_view_slist_lv);
        titleView = (TextView)findViewById(R.id.share_sample_list_view_title_iv);
        ImageView backIV = (ImageView)findViewById(R.id.share_sample_list_view_back_iv);
        backIV.setOnClickListener(new PagedListBackClickListener(this));

        adapter = new PagedListAdapter(this, items, this);

        if (!cacheOnly) {
            listView2.setAdapter(adapter);
            listView2.setOnItemClickListener(new ControllerItemClickListener(this));
            dismissLoading();
            loadPage();
        }
    }

    protected void disableServerUrl()
    {
        useServerUrl = false;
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

    private String cacheFileName()
    {
        if (listCacheName == null || listCacheName.length() < 1)
            return null;
        
        return listCache.readFile(storagePaths.tempFilePath(listCacheName));
    }

    private Boolean saveCache(String result)
    {
        if (listCacheName == null || listCacheName.length() < 1)
            return false;
        
        return listCache.writeFile(result, storagePaths.tempFilePath(listCacheName));
    }

    protected void loadPage()
    {
        if (getPageIndex() == startPage)
        {
            if (!loadFromCache())
            {
                requestPage();
            }
            else
            {
                refreshing = true;
                requestPageWithLoading();
            }
        }
        else
        {
            requestPage();
        }
    }

    protected void notifyDataChanged()
    {
        if(adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    private boolean loadFromCache()
    {
    	boolean result = false;
    	
        String cache = cacheFileName();
        if (cache != null)
        {
            ArrayList<Object> data = showLoading(cache);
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

    private boolean loadServerPage()
    {
        String result = getResult();
        Log.v("test", "" + result);
        if (result != null)
        {
            ArrayList<Object> data = showLoading(result);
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


    protected void setExtraParams(String p)
    {
        extraParams = p;
    }

    private void requestPage()
    {

        if (useServerUrl)
        {
            String url = apiClient.getDcParams();
            if(url != null)
            {
                if (extraParams != null && extraParams.length() > 0)
                    url += "&" + extraParams;

                url += "&p_size=" + pageSize;
                url += "&p_no=" + getPageIndex();
                fetchWithLoading(requestUrl, url, "正在加载...");
            }

        }
        else
        {
            String url = "";
            if (extraParams != null && extraParams.length() > 0)
                url = extraParams + "&";

            url += "p_size=" + pageSize + "&p_no=" + getPageIndex();
            fetchWithLoading(requestUrl, url, "正在加载...");
        }

    }

    private void requestPageWithLoading()
    {
        if (useServerUrl)
        {
            String url = apiClient.getDcParams();
            if(url != null)
            {
                if (extraParams != null && extraParams.length() > 0)
                    url += "&" + extraParams;

                url += "&p_size=" + pageSize;
                url += "&p_no=" + getPageIndex();
                fetchInBackground(requestUrl, url);
            }

        }
        else
        {
            String url = "";
            if (extraParams != null && extraParams.length() > 0)
                url = extraParams + "&";

            url += "p_size=" + pageSize + "&p_no=" + getPageIndex();
            fetchInBackground(requestUrl, url);
        }
    }


    final View createMoreView()
    {
        LinearLayout layout=(LinearLayout)getLayoutInflater().inflate(R.layout.list_more_note_item, null);
        TextView tv=(TextView)layout.findViewById(R.id.list_more_note_tv);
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

    private void loadMore()
    {
        if(!loadingMore && !refreshing)
        {
            loadingMore = true;

            pageIndex += 1;

            requestPageWithLoading();

            notifyDataChanged();
        }
    }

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
            pageIndex -= 1;
            loadingMore = false;
            notifyDataChanged();
        }
    }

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

/*
 * Drives a paged list screen on top of the load base class: onCreate wires the title bar, list and
 * adapter, then calls the subclass initPage and loadData. The first page is shown from a cache
 * file when one parses and is then refreshed without a dialog; otherwise it is fetched under a
 * loading dialog. Tapping the footer row fetches the next page silently. Fetch results arrive in
 * onPageLoaded or onPageFailed, which either merge the response into items through the subclass
 * parseItems or roll pageIndex back, and the flags loadingMore and refreshing keep a second page
 * request from starting while one is pending.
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

// 分页列表页面基类；列表页可继承该类实现列表展示
public abstract class BaseListActivity extends BaseLoadActivity {

    // 每页加载的数据条数
    int pageSize = 10;
    // 分页接口首页页码
    int firstPage = 0;
    // 分页接口当前页数
    int pageIndex = 0;
    // 列表数据缓存路径
    String cachePath = "";
    // 分页列表请求基础地址
    String baseUrl = "";
    // 分页列表请求参数
    String extraParams = "";
    //是否正在加载中，加载完毕才能下一页，防止过多请求
    Boolean loadingMore = false;
    //有缓存时首页正在静默刷新，刷新完毕才能加载下一页
    boolean refreshing = false;
    // 列表数据集合
    ArrayList<Object> items = new ArrayList<Object>();
    // 分页列表路径辅助对象
    StoragePaths pathResolver = new StoragePaths();
    // 分页列表文件操作辅助对象
    FileUtil fileUtil = new FileUtil();
    // 分页列表标题栏文本组件
    TextView titleView = null;
    //如果在子类中将这个参数设置为true，就取消初始化activity
    boolean noInit = false;
    //默认在参数前加上接口客户端提供的公共参数
    private boolean useCommonParams = true;
    // 分页列表项适配器
    ItemAdapter adapter;

    /**
     * A subclass that sets noInit to true before this runs still gets the layout, title and the
     * back and more buttons, but no adapter binding, item clicks, initPage or loading. The adapter
     * is built over the same items list that later loads fill, so notifying it is enough to
     * redraw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 初始化分页列表页面，绑定列表、返回按钮和更多按钮事件
        super.onCreate(savedInstanceState);

        //设置界面
        setContentView(R.layout.activity_easy_listrt);

        //取出界面元素：列表control
        listView = findViewById(R.id.activity_easyrt_listrt_view_lv);
        titleView = findViewById(R.id.activity_easyrt_title_title_iv);
        ImageView imgBack = findViewById(R.id.activity_easyrt_title_back_iv);
        ImageView imgMore = findViewById(R.id.activity_easyrt_title_more_iv);
        imgBack.setOnClickListener(new BaseListBackClickListener(this));
        imgMore.setOnClickListener(new MoreClickListener(this));

        //初始化adapter
        adapter = new PageListAdapter(this, items, this);

        if (!noInit) {
            //列表control绑定adapter
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new PageItemClickListener(this));

            //子类初始化后开始加载数据
            initPage();
            // initPage runs first so a subclass can set baseUrl, cachePath, pageSize or params
            // before the first request is built.
            loadData();
        }
    }

    // 关闭当前分页列表页面
    void finishPage() {
        finish();
    }

    // 设置分页列表标题栏文案
    protected void setTitleText(String title) {
        titleView.setText(title);
    }

    // 返回当前页号
    protected int getPageIndex() {
        return pageIndex;
    }

    // ============== 事件处理 ==================

    private Object getItem(int position) {
        // 读取当前分页列表中指定位置的数据对象
        Object item = null;
        if (position >= 0 && position <= items.size()) {
            item = items.get(position);
        }
        return item;
    }

    // 根据当前点击位置判断是打开列表项还是加载更多
    void openItem(int position) {
        // Positions below items.size() are data rows; any other position is treated as the footer
        // row and loads the next page.
        if (position < items.size()) {
            // 1. 点击列表项：交给子类处理

            //参数：当前点击的是哪条数据,当前行在整个页面中的行数
            Object item = getItem(position);
            onItemSelected(item, position);
        } else {// 2. 点击更多：加载下一页
            loadMore();
        }
    }

    /**
     * Returns null when no cachePath is set, and otherwise what FileUtil.readFile gives for the
     * resolved temp path, which is null for a missing, unreadable or empty file.
     */
    private String readCache() {
        // 读取分页列表缓存内容
        String content = null;
        if (cachePath != null && cachePath.length() >= 1) {
            content = fileUtil.readFile(pathResolver.tempFilePath(cachePath));
        }
        return content;
    }

    /**
     * Writes nothing and returns false when cachePath is null or empty, so such pages never
     * persist responses.
     */
    private Boolean writeCache(String content) {
        // 将接口返回的分页列表内容写入本地缓存
        Boolean success = false;
        if (cachePath != null && cachePath.length() >= 1) {
            success = fileUtil.writeFile(content, pathResolver.tempFilePath(cachePath));
        }
        return success;
    }

    /**
     * Only the first page consults the cache. With a cache, refreshing is set before the silent
     * fetch so loadMore stays blocked until that fetch reports back; without one the user waits
     * behind a dialog.
     */
    protected void loadData() {
        // 首页优先展示缓存，同时静默请求最新数据

        //加载：==========  分三种情况，如果有缓存，静默下载（不弹框），如果没有缓存，加载的时候弹框
        //loadCache返回true表示有缓存
        if (getPageIndex() == firstPage) {
            if (!loadCache()) {
                //没缓存，需要loading提示的情况
                fetchWithDialog();
            } else {
                //有缓存，自动更新，不需要弹框
                refreshing = true;
                fetchSilently();
            }
        } else {
            //普通加载下一页情况
            fetchWithDialog();
        }
    }

    private void refreshAdapter() {
        // 刷新列表适配器以同步最新数据或按钮文案

//        这个机制是这样的：
//        ListView关联了（setAdapter）一个适配器（自定义Adapter），
//        适配器持有一份数据集，这份数据集可以是有限的，也可以是无限的。

        //通过notifyDataSetChanged函数通知列表数据发生变化
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Replaces items with the parsed cache and redraws; a missing file or a parse returning null
     * leaves items untouched and returns false, so loadData falls back to the dialog fetch.
     */
    private boolean loadCache() {
        // 优先从本地缓存恢复首页内容

        boolean isLoadCache = false;
        //查找缓存
        String response = readCache();
        if (null != response) {
            // 转换列表
            // 调用子类的数据解析函数
            ArrayList<Object> array = parseItems(response);

            if (null != array) {
                // 添加到列表
                if (items != null) {
                    items.clear();
                    items.addAll(array);
                }

                //list更新
                refreshAdapter();

                //采用缓存，静默更新
                isLoadCache = true;
            }
        }
        return isLoadCache;
    }

    /**
     * Returns true only when the response parses to a non-null list. The first page replaces items
     * and later pages are appended. Only a parsed first page overwrites the cache, since the cache
     * is shown as the first page.
     */
    private boolean applyResult() {
        // 将最新分页数据追加到列表

        boolean applySuccess = false;
        // Reads the response the worker thread stored before posting its message.
        String response = getResult();
        Log.v("test", "" + response);
        if (response != null) {
            // 转换列表
            // 数据解析函数(由子类决定)
            ArrayList<Object> array = parseItems(response);

            if (null != array) {

                // The footer is enabled by default and turned off for a short page: with pageSize
                // 10, a page of 7 items hides it and a page of 10 keeps it, even if the next page
                // turns out empty.
                adapter.setFooterEnabled(true);

                if (array.size() < pageSize) {
                    // 没有更多了，但仍旧追加之前的
                    adapter.setFooterEnabled(false);
                }
                // 添加到列表
                if (items != null) {
                    // Clearing only on the first page lets a first-page refresh replace cached
                    // rows, while later pages append.
                    if (getPageIndex() == firstPage) {
                        items.clear();
                    }
                    items.addAll(array);
                }

                //保存到缓存
                if (getPageIndex() == firstPage) {
                    // The cache holds the raw first-page response, the same text loadCache later
                    // parses.
                    writeCache(response);
                }
                applySuccess = true;
            }
            return applySuccess;
        }
        return applySuccess;
    }

    public void setBaseUrl(String baseUrl) {
        // 设置分页列表请求基础地址
        this.baseUrl = baseUrl;
    }

    /**
     * The query is built as common params, then extra params, then page size and number; e.g.
     * common "a=1", extraParams "k=v", pageSize 10 and pageIndex 2 give
     * "a=1&k=v&p_size=10&p_no=2". When the common params are null nothing is sent.
     */
    private void fetchWithDialog() {
        // 分页接口带加载弹窗请求，结果异步回调onPageLoaded或onPageFailed
        if (useCommonParams) {
            String params = apiClient.getDcParams();
            if (params != null) {
                if (extraParams != null && extraParams.length() > 0) {
                    params += "&" + extraParams;
                }
                params = params + "&p_size=" + pageSize + "&p_no=" + getPageIndex();
                //只是调用父类的方法
                fetchWithLoading(this.baseUrl, params, "正在加载...");
            }
        } else {
            // Without common params the same example gives "k=v&p_size=10&p_no=2".
            String params = "";
            if (extraParams != null && extraParams.length() > 0) {
                params = extraParams + "&";
            }
            params += "p_size=" + pageSize + "&p_no=" + getPageIndex();
            fetchWithLoading(this.baseUrl, params, "正在加载...");
        }
    }

    /**
     * Builds the same query as fetchWithDialog but runs it on FetchThread with no dialog.
     */
    private void fetchSilently() {
        // 分页接口静默请求，仅刷新数据不显示加载弹窗
        if (useCommonParams) {
            String params = apiClient.getDcParams();
            if (params != null) {
                if (extraParams != null && extraParams.length() > 0) {
                    params += "&" + extraParams;
                }
                params = params + "&p_size=" + pageSize + "&p_no=" + getPageIndex();
                fetchInBackground(this.baseUrl, params);
            }
        } else {
            String params = "";
            if (extraParams != null && extraParams.length() > 0) {
                params = extraParams + "&";
            }
            params += "p_size=" + pageSize + "&p_no=" + getPageIndex();
            fetchInBackground(this.baseUrl, params);
        }
    }

    /**
     * 请求参数前不再加上接口客户端提供的公共参数
     */
    protected void disableCommonParams() {
        // The flag is read when each query is built, so calling this in initPage already affects
        // the first request.
        this.useCommonParams = false;
    }

    /**
     * 列表的底部，提示“更多”、“加载...”
     */
    final View createFooterView() {
        // 根据当前加载状态生成“更多”或“加载...”底部视图

        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.list_more_note_item, null);
        // The text reflects loadingMore at the moment the view is built, so it reads "加载..." only
        // while a next-page fetch is pending.
        TextView tvView = view.findViewById(R.id.list_more_note_tv);

        if (loadingMore) {
            tvView.setText("加载...");
        } else {
            tvView.setText("更多");
        }

        return view;
    }


    /**
     * pageIndex advances before the fetch so the query carries the new number, e.g. 0 becomes 1
     * and p_no=1 is sent; loadingMore is set before the refresh so a footer rebuilt then shows the
     * loading text.
     */
    private void loadMore() {
        // 点击底部更多时加载下一页数据

        //分页，加页数
        if (!loadingMore && !refreshing) {
            loadingMore = true;
            pageIndex = pageIndex + 1;

            //静默加载下一页并刷新显示
            fetchSilently();
            refreshAdapter();
        }
    }


    /**
     * Clears refreshing on every result. When parsing gives null during a next-page load,
     * pageIndex goes back, e.g. 1 to 0, so the next tap asks for the same page again.
     */
    @Override
    protected void onPageLoaded() {
        // 列表页面加载结果回调
        refreshing = false;
        if (applyResult() == true) {
            //重新显示界面数据
            loadingMore = false;
            refreshAdapter();
        } else if (loadingMore) {
            pageIndex = pageIndex - 1;
            loadingMore = false;
            refreshAdapter();
        }
    }

    /**
     * A failed first-page fetch leaves items as they are; a failed next-page fetch undoes its
     * pageIndex increment so it can be retried.
     */
    @Override
    protected void onPageFailed() {
        // 列表页面加载失败回调
        refreshing = false;
        if (loadingMore) {
            loadingMore = false;
            pageIndex = pageIndex - 1;
            refreshAdapter();
        }
    }

    /**
     * 将接口返回内容解析为列表数据，由各子类实现
     *
     * @param response
     */
    protected abstract ArrayList<Object> parseItems(String response);

    /**
     * 加载数据前的初始化，由各子类实现
     */
    protected abstract void initPage();

    /**
     * 分页控制器的特定处理，由各子类实现
     */
    protected abstract void onItemSelected(Object item, int position);

    /**
     * 分页控制器的特定渲染，由各子类实现
     */
    protected abstract View createItemView(Object item, int position);

    /**
     * 右上角小图标的处理
     */
    protected abstract void onMoreClicked();

}

/*
 * Shows saved hexagram records from QuestionDatabase as a paged list with a trailing "more"
 * footer, and filters them by name and a save-time range. reloadList and loadNextPage both go
 * through queryRecords, which reads page pageIndex of pageSize rows under the current whereClause;
 * runQuery rebuilds that clause from the query fields before reloading. The item menu's edit and
 * delete change both the database and the in-memory records, so the list needs no reload. A tapped
 * row is copied into the static GuaSelection for the detail screen, and onResume applies the
 * UserState flags left behind to that same row.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.NoteDialogHelper;
import com.example.mls.mdsliuyao.core.QuestionDatabase;
import com.example.mls.mdsliuyao.core.UserState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GuaListActivity extends Activity
{

    /**
     * Rows the adapter draws. The adapter reads this list directly, and every loaded page is
     * appended here.
     */
    List<GuaRecord> records = new ArrayList<GuaRecord>();

    GuaListAdapter adapter = null;
    boolean busy = false;

    /**
     * True only while loadMore runs, so a nested call does nothing. The footer reads it to pick
     * its label.
     */
    Boolean loadingMore = false;

    /**
     * Chosen query dates with a 1-based month. A year of 0 means that date is unset, and its bound
     * is then ignored.
     */
    int startYear;
    int startMonth;
    int startDay;
    int endYear;
    int endMonth;
    int endDay;

    /**
     * Date a picker opens at, with a 0-based month as DatePickerDialog takes it. resetDates sets
     * it to today, and reopening a picker moves it to the date already chosen.
     */
    int currentYear;
    int currentMonth;
    int currentDay;

    LinearLayout queryLayout;
    TextView queryToggleText;

    TextView startDateView,endDateView;
    EditText queryNameInput;

    boolean queryVisible=false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gua_list);

        ImageView backImageView=findViewById(R.id.gualist_title_back_iv);
        ImageView moreImageView=findViewById(R.id.userlist_title_more_iv);

        queryLayout=findViewById(R.id.user_collection_query_ll);
        queryToggleText=findViewById(R.id.user_collection_query_note_tv);
        startDateView=findViewById(R.id.user_collection_query_start_t_tv);
        endDateView=findViewById(R.id.user_collection_query_end_t_tv);

        queryLayout.setVisibility(View.GONE);
        queryNameInput=findViewById(R.id.user_collection_query_name_et);

        TextView queryGoTv=findViewById(R.id.user_collection_query_go_tv);

        ListView listView=findViewById(R.id.yaolist_gualist_lv);
        // The adapter must exist before reloadList, which calls setHasMore on it.
        adapter = new GuaListAdapter(this, records);
        // A new list reads the rows as they are, so an edit or delete noted earlier is not applied.
        UserState.resetState();
        // reloadList returns false when the query produced no cursor or no rows.
        if(reloadList())
        {
            listView.setAdapter(adapter);
            if(records.size()<1)
            {
                showEmptyToast();
            }
        }
        else
        {
            // The adapter is set without its footer, so a later query can show its rows.
            adapter.setHasMore(false);
            listView.setAdapter(adapter);
            showNoCollectionToast();
        }

        // Each handler gets this activity and calls back into its methods, such as openDetail and
        // showItemMenu.
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));

        listView.setOnItemClickListener(new ItemClickHandler(this));

        moreImageView.setOnClickListener(new ShowMoreMenuListener(this));
        startDateView.setOnClickListener(new StartDateClickListener(this));
        endDateView.setOnClickListener(new EndDateClickListener(this));

        queryToggleText.setOnClickListener(new ToggleQueryListener(this));
        backImageView.setOnClickListener(new BackClickListener(this));
        queryGoTv.setOnClickListener(new QueryClickListener(this));

        // The pickers start at today, with no bounds chosen and empty query fields.
        resetDates();

        clearQueryFields();

    }

    /**
     * Appends the next page. loadNextPage advances pageIndex before querying. When that page has
     * no rows the index is stepped back, so pageIndex stays on the last page that held rows and
     * the next call asks for the same page again.
     */
    final void loadMore()
    {
        if (!loadingMore)
        {
            loadingMore = true;
            if(loadNextPage())
            {
                refreshList();
            }
            else
            {
                pageIndex--;
            }
            loadingMore = false;
        }
    }

    private void refreshList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Adapter over the activity's records plus one footer row while showFooter is true. getItem
     * and getItemId return fixed values, so callers index records by position.
     */
    class GuaListAdapter extends BaseAdapter
    {
        Activity activity = null;
        private boolean showFooter=true;

        GuaListAdapter(Activity activity, List<GuaRecord> list)
        {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // With the footer on, 20 records give a count of 21, and position 20 becomes the
            // footer in getView.
            if (records == null) {
                return 0;
            } else {
                int result= records.size();
                if(showFooter)
                {
                    result+=1;
                }
                return result;
            }
        }

        /**
         * false drops the footer row from getCount. The change shows on the next
         * notifyDataSetChanged.
         */
        public void setHasMore(boolean flag)
        {
            Log.v("test", "setMore false");
            showFooter=flag;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call, and convertView is not reused.
            if(position<records.size()) {
                return createItemView(position);
            }
            else
            {
                return createMoreFooter();
            }
        }

        private View createItemView(int position)
        {
            View itemView= activity.getLayoutInflater().inflate(R.layout.yao_item, null);
            TextView questionForTv=itemView.findViewById(R.id.gua_list_item_questionfor_iv);
            TextView guaNameTv=itemView.findViewById(R.id.gua_list_item_guaname_iv);
            TextView savedTimeTv=itemView.findViewById(R.id.gua_list_item_collecttime_iv);

            GuaRecord item=records.get(position);

            String gname=item.benName;
            String bian=item.bianName;
            // A changed-hexagram name of "static" shows only the base name. Otherwise both names
            // show, as "A --> B".
            if(!bian.equals("static"))
            {
                gname+=" --> "+bian;
            }

            String note=item.note;
            if(note.length()>0)
            {
                // A note over 10 characters keeps its first 9 plus "...". A 12-character note
                // shows 9 characters and the dots, and one of exactly 10 shows whole.
                if (note.length() > 10)
                {
                    note = note.substring(0, 9) + "...";
                }
                questionForTv.setText(item.name+"\n"+note);
            }
            else
            {
                questionForTv.setText(item.name);
            }

            guaNameTv.setText(gname);
            savedTimeTv.setText("收藏时间："+item.savedTime);

            return itemView;
        }
    }

    // Splits a stored "name#note" value into name and note.
    static String[] splitNameNote(String nameNote)
    {
        // Splits at the first '#', so "abc#x#y" gives "abc" and "x#y". A value with no '#' becomes
        // the whole name with an empty note. A value shorter than two characters returns two empty
        // strings.
        int len=nameNote.length();
        String[] result={"",""};
        if(len>=2)
        {
            int index=0;
            while(index<len)
            {
                if(nameNote.charAt(index)=='#')
                {
                    break;
                }
                index++;
            }

            if (index ==len)
            {
                result[0]=nameNote;
            }
            else
            {
                result[0]=nameNote.substring(0,index);
                result[1]=nameNote.substring(index+1,len);
            }
        }
        return result;
    }

    /**
     * Footer row for the adapter. It shows the loading label while loadingMore is true and the
     * more label otherwise.
     */
    private View createMoreFooter()
    {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.list_more_note_item, null);
        TextView tv = layout.findViewById(R.id.list_more_note_tv);
        if (loadingMore)
        {
            tv.setText("加载...");
        } else {
            tv.setText("更多");
        }
        return layout;
    }

    /**
     * Clears only the shown text. The stored date fields are cleared separately by resetDates.
     */
    private void clearQueryFields()
    {
        startDateView.setText("");
        endDateView.setText("");

        queryNameInput.setText("");
    }

    /**
     * Opening the panel always starts from blank fields and unset dates. Closing it only hides the
     * panel, and any filter already applied stays in force.
     */
    final void toggleQuery()
    {
        if(!queryVisible)
        {
            queryLayout.setVisibility(View.VISIBLE);
            queryVisible=true;
            queryToggleText.setText("   收起   ");
            resetDates();
            clearQueryFields();
            // A filtered list is reloaded at once, so that a later page is not an unfiltered one
            // appended to it.
            if(whereClause.length()>0)
            {
                whereClause="";
                showQueryResult();
            }
        }
        else
        {
            queryLayout.setVisibility(View.GONE);
            queryVisible=false;
            queryToggleText.setText("   查询   ");
        }
    }

    /**
     * Clears both chosen dates and points the pickers at today. Time.month is 0-based, like the
     * picker's month.
     */
    private void resetDates()
    {
        startYear=0;startMonth=0;startDay=0;endYear=0;endMonth=0;endDay=0;

        Time t=new Time();
        t.setToNow();

        currentYear=t.year;
        currentMonth=t.month;
        currentDay=t.monthDay;
    }

    /**
     * Returns 0 when no start date is set or the parse fails. The month is 1-based and not
     * zero-padded, for example "2024-3-5 0:0:0", which the lenient default parser accepts. The
     * time is read in the device's time zone, the one the list shows save times in.
     */
    private long getStartTime()
    {
        long starttime=0;

        if(startYear!=0)
        {
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Midnight at the start of the chosen day is the lower bound.
            String start_time=startYear+"-"+startMonth+"-"+startDay+" 0:0:0";
            Date start_date;
            try
            {
                start_date = simpleDateFormat.parse(start_time);
                starttime=start_date.getTime();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return starttime;
    }

    /**
     * Returns 0 when no end date is set or the parse fails. Like getStartTime, it builds an
     * unpadded date with a 1-based month, so a row saved at any time on the end day falls inside
     * the range.
     */
    private long getEndTime()
    {
        long endtime=0;
        if(endYear!=0)
        {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The end bound is the last second of the end day.
            String end_time = endYear + "-" + endMonth + "-" + endDay + " 23:59:59";
            Date end_date;
            try {
                end_date = simpleDateFormat.parse(end_time);
                endtime = end_date.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return endtime;
    }

    /**
     * Reopens at the chosen start date when one is set, turning its 1-based month back into the
     * picker's 0-based month. StartDateSetListener writes the picked date back. Because current*
     * is overwritten here, an end picker opened with no end date set starts at this date.
     */
    void showStartDatePicker()
    {
        if(startYear!=0)
        {
            currentYear = startYear;
            currentMonth = startMonth-1;
            currentDay = startDay;
        }
        new DatePickerDialog(this, new StartDateSetListener(this), currentYear, currentMonth, currentDay).show();
    }

    /**
     * Works like showStartDatePicker for the end date. With no end date set, the picker opens at
     * whatever current* last held.
     */
    void showEndDatePicker()
    {
        if(endYear!=0)
        {
            currentYear=endYear;
            currentMonth=endMonth-1;
            currentDay=endDay;
        }
        new DatePickerDialog(this, new EndDateSetListener(this), currentYear,currentMonth,currentDay).show();
    }

    /**
     * SQL condition, including its leading "where", passed to queryPage for every page. An empty
     * value means all rows. It stays in force across loadMore calls until runQuery or toggleQuery
     * changes it.
     */
    String whereClause="";

    /**
     * A date range applies only when both start and end are set; a single bound is dropped. For
     * example, name "abc" with both dates gives "where question_for like '%abc%' and
     * qustion_save_time>=S and qustion_save_time <=E", with S and E in milliseconds. An empty name
     * with no range leaves the clause empty, which lists all rows.
     */
    final void runQuery()
    {
        //先清空查询条件
        whereClause ="";

        String nameText=queryNameInput.getEditableText().toString();
        if(nameText==null)
        {
            showQueryResult();
        }
        else
        {
            String name=nameText.trim();
            long startTime=getStartTime();
            long endTime=getEndTime();
            if(name.length()>0)
            {
                // Quotes are doubled so the input stays inside the SQL string literal.
                whereClause ="where question_for like '%"+name.replace("'","''")+"%'";
                if(startTime!=0 && endTime!=0)
                {
                    whereClause += " and qustion_save_time>=" + startTime + " and qustion_save_time <=" + endTime;
                }
            }
            else
            {
                if(startTime!=0 && endTime!=0)
                {
                    whereClause = "where qustion_save_time>="+startTime+" and qustion_save_time <="+endTime;
                }
            }
            Log.v("test", "query "+ whereClause);
            showQueryResult();
        }
    }

    /**
     * Reloads from page 0 with the current clause. A false reloadList means no rows came back:
     * records is then empty, so the footer is hidden and the no-match toast shows. refreshList
     * runs on every path, so the emptied or refilled list is redrawn.
     */
    private void showQueryResult()
    {
        if(reloadList())
        {
            if(records.size()<1)
            {
                Toast.makeText(this, "无符合条件的收藏案例", Toast.LENGTH_SHORT).show();
                adapter.setHasMore(false);
            }
        }
        else
        {
            if(records.size()<pageSize)
            {
                adapter.setHasMore(false);
            }
            if(records.size()<1)
            {
                Toast.makeText(this, "无符合条件的收藏案例", Toast.LENGTH_SHORT).show();
            }
        }

        refreshList();
    }

    /**
     * Page counter and rows per page for queryPage. A page shorter than pageSize means no rows
     * remain, which hides the footer.
     */
    int pageIndex =0;
    int pageSize =20;
    /**
     * Starts again from page 0. It clears records and turns the footer on before querying, so a
     * full first page keeps the footer. It returns false when queryRecords gives null, leaving
     * records empty and the footer on.
     */
    private boolean reloadList()
    {
        boolean result=true;
        pageIndex=0;

        records.clear();
        adapter.setHasMore(true);

        ArrayList<GuaRecord> list=queryRecords();

        if(list!=null)
        {
            records.addAll(list);
            if(list.size()<pageSize)
            {
                adapter.setHasMore(false);
            }
        }
        else
        {
            result=false;
        }
        return result;
    }

    /**
     * Returns false without touching records when the next page has no rows. Stepping pageIndex
     * back is then left to the caller.
     */
    private boolean loadNextPage()
    {
        boolean result=false;
        pageIndex++;
        ArrayList<GuaRecord> list=queryRecords();
        if(list!=null)
        {
            records.addAll(list);
            if (list.size() < pageSize)
            {
                adapter.setHasMore(false);
            }
            result=true;
        }
        return result;
    }


    /**
     * Opens a new QuestionDatabase on each call and closes it, and the cursor, on every path. A
     * null cursor and a cursor with zero rows both return null, which callers treat as an empty
     * page. Otherwise it returns one GuaRecord per row, read from columns 0 to 10 in order.
     */
    private ArrayList<GuaRecord> queryRecords()
    {
        ArrayList<GuaRecord> result=null;
        QuestionDatabase qdb=new QuestionDatabase();
        ArrayList<GuaRecord> list=new ArrayList<>();

        Cursor c = qdb.queryPage(pageIndex, pageSize, whereClause);
        Log.v("getSavedUserList", "sql");
        if (c == null)
        {
            Log.v("getSavedUserList", "c null");
            qdb.close();
        }
        else if (c.getCount() == 0)
        {
            Log.v("getSavedUserList", "c.getCount() 0");
            c.close();
            qdb.close();
        }
        else
        {
            while (c.moveToNext())
            {
                GuaRecord record = new GuaRecord();
                record.id= c.getInt(0);
                record.name = c.getString(1);
                record.input=c.getString(2);
                record.benName=c.getString(3);
                record.bianName=c.getString(4);
                record.year=c.getInt(5);
                record.month=c.getInt(6);
                record.day=c.getInt(7);
                record.hour = c.getInt(8);
                record.minute = c.getInt(9);

                // Column 10 is epoch milliseconds. It is formatted in the device's default time
                // zone, as the query bounds are built.
                long savedMillis=c.getLong(10);
                // A negative value marks a reversed record.
                if(record.day<0)
                {
                    record.day*=-1;
                    record.reversed = true;
                }

                Date date=new Date(savedMillis);
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                record.savedTime=simpleDateFormat.format(date);

                // Every row read here is marked as saved.
                record.isSaved = true;

                // The name column holds the joined "name#note" value, split back into its two
                // parts here.
                String[] nameNote=splitNameNote(record.name);
                record.name=nameNote[0];
                record.note=nameNote[1];

                list.add(record);
            }
            c.close();
            qdb.close();
            result=list;
        }
        return result;
    }

    private void showEmptyToast()
    {
        Toast.makeText(this, "暂无收藏卦例！", Toast.LENGTH_SHORT).show();
    }

    private void showNoCollectionToast()
    {
        Toast.makeText(this,"无收藏", Toast.LENGTH_SHORT).show();
    }

    final void close()
    {
        this.finish();
    }

    /**
     * Copies the row into the static GuaSelection and then starts ShowLiuYaoForm.
     * GuaSelection.index is the position onResume later updates or removes.
     */
    void openDetail(int position)
    {
        GuaRecord record =records.get(position);

        GuaSelection.index =position;

        GuaSelection.recordId= record.id;
        GuaSelection.question= record.name;
        GuaSelection.note= record.note;
        GuaSelection.input= record.input;
        GuaSelection.year= record.year;
        GuaSelection.month= record.month;
        GuaSelection.day= record.day;
        GuaSelection.hour= record.hour;
        GuaSelection.minute= record.minute;
        GuaSelection.reversed= record.reversed;
        GuaSelection.isCollected=true;

        Intent intent = new Intent(this, ShowLiuYaoForm.class);
        startActivity(intent);
    }

    /**
     * Returns true only when the database is open and deleteById reports at least one row removed.
     * The database is closed on every path.
     */
    private boolean deleteFromDb(int id)
    {
        boolean result=false;

        QuestionDatabase qdb=new QuestionDatabase();
        if(!qdb.isOpen())
        {
            Log.v("test","deleteUserFromBd db.isValid");
            qdb.close();
        }
        else
        {
            int count= qdb.deleteById(id);
            if(count<1)
            {
                qdb.close();
            }
            else
            {
                qdb.close();
                result=true;
            }
        }

        return result;
    }

    /**
     * Position chosen by showItemMenu. confirmDelete and showRenameDialog read the row at this
     * index, so it must be set before either runs.
     */
    int selectedIndex=0;
    final void showItemMenu(int position)
    {
        selectedIndex=position;
        String[] items=new String[]{"修改","删除"};
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setItems(items, new ItemActionListener(this));
        builder.show();
    }

    /**
     * The dialog's confirm and cancel buttons go to ConfirmDeleteListener and
     * CancelDeleteListener.
     */
    final void confirmDelete()
    {
        String name=records.get(selectedIndex).name;
        String message="确定删除卦："+name;
        new AlertDialog.Builder(this).setTitle("删除").setIcon(R.drawable.mds_note).setMessage(message).setPositiveButton("确定",
                new ConfirmDeleteListener(this)).setNegativeButton("取消", new CancelDeleteListener(this)).show();
    }

    /**
     * The in-memory row is removed only after the database delete succeeds, which keeps the list
     * and the table in step. On failure the row stays.
     */
    final void deleteItem(int position)
    {
        if(!deleteFromDb(records.get(position).id))
        {
            Toast.makeText(this,"删除失败",Toast.LENGTH_SHORT).show();
        }
        else
        {
            records.remove(position);
            adapter.notifyDataSetChanged();
            Toast.makeText(this,"删除成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the note dialog filled with the selected row's name and note. Its result goes to
     * RenameResultListener.
     */
    final void showRenameDialog()
    {
        String name=records.get(selectedIndex).name;
        String note=records.get(selectedIndex).note;

        NoteDialogHelper nHelper=new NoteDialogHelper();
        nHelper.showNoteInput(this,name,note,new RenameResultListener(this));
    }

    /**
     * New name and note read by updateItem in place of parameters. They must be set before it is
     * called.
     */
    String editedName="";
    String editedNote="";

    // Joins name and note into the stored "name#note" form.
    String buildNameNote(String name,String note)
    {
        // '#' becomes 'h' in both parts, so the only '#' left is the separator and splitNameNote
        // gets the pair back. For example, name "a#b" with note "c" gives "ahb#c".
        name=name.replace("#","h");
        note=note.replace("#","h");
        note = name + "#" + note;
        return note;
    }


    /**
     * Writes the joined value to the row with this id. On success the in-memory record takes the
     * edited values as typed and the list redraws. A closed database or no changed row shows the
     * failure toast and leaves the record as it was.
     */
    final void updateItem(int position)
    {
        QuestionDatabase qdb=new QuestionDatabase();
        if(qdb.isOpen()) {
            String name_note=buildNameNote(editedName,editedNote);
            int count = qdb.updateQuestionFor(name_note, records.get(position).id);
            if (count < 1)
            {
                qdb.close();
                Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
            }
            else
            {
                qdb.close();
                records.get(position).name=editedName;
                records.get(position).note=editedNote;
                adapter.notifyDataSetChanged();
            }
        }
        else
        {
            qdb.close();
            Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
        }
    }

    private View.OnClickListener moreMenuListener=new BottomMoveClickListener(this);
    private CollectionMenuPopup menuPopup;

    /**
     * A new popup is built on every call and sends its taps to moreMenuListener.
     */
    final void showMoreMenu()
    {
        menuPopup=new CollectionMenuPopup(this,moreMenuListener);
        menuPopup.show();
    }

    final void openCollectionMove()
    {
        Intent intent = new Intent(this, CollectionMove.class);
        startActivity(intent);
    }

    /**
     * Acts on the UserState flags. isRecordUpdated copies question and note from GuaSelection into row
     * GuaSelection.index. isRecordDeleted removes that row when the index is in range. Either state is then
     * reset so a later visit leaves the rows alone. isRecordsImported resets the state and closes the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

            if(UserState.isRecordUpdated())
            {
                GuaRecord record=records.get(GuaSelection.index);
                record.name=GuaSelection.question;
                record.note=GuaSelection.note;
                adapter.notifyDataSetChanged();
                UserState.resetState();
            }

            if(UserState.isRecordDeleted())
            {
                if(GuaSelection.index<records.size())
                {
                    records.remove(GuaSelection.index);
                    adapter.notifyDataSetChanged();
                }
                UserState.resetState();
            }

            // The flag is reset before finish, so it is not acted on again.
            if(UserState.isRecordsImported())
            {
                UserState.resetState();
                this.finish();
            }
    }
}

/*
 * Shows one practice paper fetched from the server and lets the user answer it. It also handles
 * submitting, updating, deleting and querying the paper, each through a startRequest call whose
 * numeric code picks the handler in onSuccess. onCreate wires the listeners and sends the load
 * request (code 0), and onPracticeLoaded fills the fields, parses the question JSON into the
 * questions list, restores saved answers and refreshes the list adapter. Answering runs through
 * openQuestion, the dialog built from currentQuestion, and saveAnswer, which toggles the submit
 * bar; submitAnswer then sends either a new answer or an update, both under code 1. When flag is 2
 * or 3 the page switches to review mode, showing correct answers, right/wrong marks and a
 * statistics dialog that is fetched (code 2) and then cached in the count fields.
 */
package com.example.mls.mdsliuyao.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.BaseActivity;
import com.example.mls.mdsliuyao.core.SessionManager;
import com.example.mls.mdsliuyao.core.UserState;
import com.example.mls.mdsliuyao.hexagram.GuaSelection;
import com.example.mls.mdsliuyao.hexagram.ShowLiuYaoForm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//用户练习列表各条目的详情,显示练习题目，处理答题过程
public class PracticeShow extends BaseActivity {
    /**
     * Compared with SessionManager.getAccount() in hideQueryControl and passed on by openUserView;
     * loadPractice does not send it, since its u_id is always the logged-in account.
     */
    String userId = "";//当前页面所属用户id，为空或与当前登录用户相同时隐藏顶部控制区域
    int practiceId = -1;//本次练习题题目 id,初始化时由intent传入
    String title = "";//本次练习题题目标题
    String source = "";//本次练习题来源描述
    String sourceParam = "";//本次练习题来源参数，用于存储六爻排盘用的信息
    String content = "";//本次练习题题目内容，json字符串
    /**
     * In this class only onPracticeLoaded writes it, so until a load succeeds it stays 0 and the
     * page is in answering mode.
     */
    int flag = 0;//本次练习题状态标记，2或3时显示答题统计和对错，3表示被拒绝
    /**
     * Sent back as p_e_t with every submit and update, unchanged from the value the server
     * returned.
     */
    long endTime = 0l;//最晚交卷答题时间
    TextView titleTv = null;//标题栏标题控件
    TextView sourceNoteTv = null;//来源描述控件
    TextView sourceParamTv = null;//来源参数控件，点击排盘
    ListView questionListView = null;//问题列表
    /**
     * restoreAnswers requires the saved answer string to split into exactly this many pieces and
     * the question list to be no longer; the fixed a1..a5 and r1..r5 slots elsewhere assume the
     * same cap.
     */
    int maxQuestions = 5;//最多问题数量
    /**
     * Filled only by parseQuestions, in server order; list positions, the a1..a5 request slots and
     * the statistics lines all follow this order.
     */
    ArrayList<Question> questions = new ArrayList<>();//问题及用户答案容器
    QuestionAdapter adapter = null;//问题列表适配器
    TextView staticTv = null;//打开统计窗口的按钮
    boolean staticLoaded = false;//统计数据是否从网络获取成功,获取后再次查看时不再请求网络
    /**
     * In this class these counts are written only by onStaticSucceeded and read only by
     * buildStaticView; they stay 0 until a statistics request succeeds.
     */
    int t_answers = 0;//一共回答人数
    int s0_people = 0;//答对0题的人数
    int s1_people = 0;//答对1题的人数
    int s2_people = 0;//答对2题的人数
    int s3_people = 0;//答对3题的人数
    int s4_people = 0;//答对4题的人数
    int s5_people = 0;//答对5题的人数
    int r1_people = 0;//答对1号题的人数
    int r2_people = 0;//答对2号题的人数
    int r3_people = 0;//答对3号题的人数
    int r4_people = 0;//答对4号题的人数
    int r5_people = 0;//答对5号题的人数
    LinearLayout submitLayout;//提交栏
    /**
     * Starts false while the layout shows the bar; the hideSubmitBar call in onCreate flips it, so
     * the bar stays hidden until an answer is saved.
     */
    boolean submitHidden = false;//提交栏是否已经隐藏,标记防止反复隐藏和显示
    /**
     * Reset to 0 whenever an answering dialog is built and copied into currentQuestion.userAnswer
     * by saveAnswer; 0 is the spinner's placeholder row, so saving it leaves the question
     * unanswered for countAnswered.
     */
    int selectedOption = 0;//当前被选中的答案，保存一个答案的临时变量
    Question currentQuestion = null;//当前被用户访问的问题及用户答案容器
    Dialog questionDialog = null;//答题对话框
    Dialog staticDialog = null;//统计信息对话框
    /**
     * Filled from p_ans; restoreAnswers splits it on '#' and needs exactly maxQuestions parts.
     */
    String answerString = "";//已保存的答案字符串，以#分隔
    /**
     * Also false when restoring failed part-way, so such a paper is submitted as a new answer.
     */
    boolean answerSaved = false;//是否已恢复出保存过的答案，是则提交时走更新
    /**
     * Made visible by showRefuseNoteIfNeeded only when flag is 3; this class never hides it again.
     */
    RelativeLayout refuseNoteLayout;
    /**
     * Hidden by hideQueryControl when the paper belongs to the logged-in user; its button opens
     * the owner's profile.
     */
    RelativeLayout queryCtrLayout;


    /**
     * Reads the paper id and owner id from the intent; if the extras are missing, practiceId
     * becomes -1 and userId null. Each control is wired to a listener that calls back into this
     * activity. The adapter is attached before any data arrives, so the list stays empty until
     * onPracticeLoaded calls refreshQuestions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_show);
        Intent intent = getIntent();//获取题号和用户id
        if (intent != null) {
            practiceId = intent.getIntExtra("p_id", -1);
            userId = intent.getStringExtra("u_id");
        }
        staticLoaded = false;
        titleTv = findViewById(R.id.practice_show_title_tv);
        sourceNoteTv = findViewById(R.id.practice_show_bz_tv);
        sourceParamTv = findViewById(R.id.practice_show_bz_pp_tv);
        questionListView = findViewById(R.id.practice_show_question_lv);
        ImageView backIv = findViewById(R.id.practice_show_title_back_iv);
        submitLayout = findViewById(R.id.practice_show_submit_ll);
        staticTv = findViewById(R.id.practice_show_question_static_tv);
        TextView queryCtrTv = findViewById(R.id.practice_show_query_ctr_tv);
        refuseNoteLayout = findViewById(R.id.practice_show_refuse_note_rl);
        TextView refuseDelTv = findViewById(R.id.practice_show_refuse_delete_tv);
        TextView refuseQryTv = findViewById(R.id.practice_show_refuse_note_tv);
        queryCtrLayout = findViewById(R.id.practice_show_query_ctr_rl);
        //注册监听
        refuseDelTv.setOnClickListener(new PracticeShowDeleteListener(this));
        refuseQryTv.setOnClickListener(new PracticeShowRefuseNoteListener(this));
        adapter = new QuestionAdapter();
        questionListView.setAdapter(adapter);
        sourceParamTv.setOnClickListener(new PracticeShowLiuYaoListener(this));
        backIv.setOnClickListener(new PracticeShowBackListener(this));
        questionListView.setOnItemClickListener(new PracticeShowItemClickListener(this));
        submitLayout.setOnClickListener(new PracticeShowSubmitListener(this));
        queryCtrTv.setOnClickListener(new PracticeShowUserViewListener(this));
        // Runs before any answer exists; it sets submitHidden so that a later showSubmitBar from
        // saveAnswer can reveal the bar.
        hideSubmitBar();
        loadPractice();//请求本次练习题详情
        // Uses only userId from the intent, so it does not wait for the load response.
        hideQueryControl();
    }

    /**
     * 关闭本页面
     */
    final void close () {
        finish();
    }

    /**
     * 隐藏顶端控制条
     */
    private void hideQueryControl() {
        //查看自己的试卷时隐藏顶端控制区域
        if ((userId == null || userId.equals(SessionManager.getAccount()))) {
            queryCtrLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 按照控制条点击事件请求打开 userView
     */
    final void openUserView () {
        // A null or empty id opens nothing.
        if (userId != null && userId.length() >= 1) { //有用户id则跳转到用户信息页
            Intent intent = new Intent(this,UserView.class);//新建 userView 的意图Intent
            intent.putExtra("u_id",userId);//传递用户id
            startActivity(intent);//跳转(开启活动)
        }
    }

    /**
     * 删除试卷
     */
    final void deletePractice () {
        // Sent under code 3, so onSuccess routes the reply to onDeleteSucceeded; if
        // getDcParamsWithExtra returns null, no request is sent and an error toast shows.
        String uriString = serverApi.getDeleteSinglePracticeUrl();
        String params = serverApi.getDcParamsWithExtra("p_id=" + practiceId); //构建拼接参数
        if (params == null) {
            Toast.makeText(PracticeShow.this, "数据错误", Toast.LENGTH_SHORT).show();
        } else {
            Log.v("test", "deletePractice "+uriString + "," + params);
            startRequest(3, uriString, params, "正在提交...");
        }
    }

    /**
     * 请求拒绝理由
     */
    final void requestRefuseNote() {
        // Code 4 routes the reply to onRefuseNoteLoaded; these params carry only p_id and do not
        // go through getDcParamsWithExtra.
        String uriString = serverApi.getQueryRefuseNoteUrl();
        //构建拼接参数
        String params = "p_id=" + practiceId;
        Log.v("test", "showRefuseNote "+uriString + "," + params);
        startRequest(4, uriString, params, "正在提交...");
    }

    /**
     * 向网络服务请求 practice Data
     */
    private void loadPractice() {
        // A missing p_id extra leaves -1, so no request is sent and the page stays empty.
        if (practiceId < 0) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
        } else {
            // The query pairs the logged-in account with the paper id; code 0 routes the reply to
            // onPracticeLoaded.
            String uriString = serverApi.getQuerySinglePracticeUrl();
            //构建拼接参数
            String params =  "u_id=" + SessionManager.getAccount() + "&p_id=" + practiceId;

            if (params == null) {
                Toast.makeText(PracticeShow.this, "数据错误", Toast.LENGTH_SHORT).show();
            } else {
                Log.v("test", uriString + "," + params);
                startRequest(0, uriString, params, "正在获取...");
            }
        }
    }

    /**
     * 刷新问题列表
     */
    private void refreshQuestions() {
        // The adapter reads questions directly, so any change to the list or to a userAnswer needs
        // this call before it appears on screen.
        adapter.notifyDataSetChanged();
    }

    /**
     * 向用户弹出有错的提示
     */
    private void showDataError() {
        Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * 按需显示提交栏
     */
    private void showSubmitBar() {
        // The flag matches the bar's visibility only while these two methods are the only code
        // that changes it; repeated calls do nothing.
        if (submitHidden) {
            submitLayout.setVisibility(View.VISIBLE);
            submitHidden = false;
        }
    }

    /**
     * 按需隐藏提交栏
     */
    private void hideSubmitBar() {
        if (!submitHidden) {
            submitLayout.setVisibility(View.GONE);
            submitHidden = true;
        }
    }

    /**
     * 根据被拒情况处理拒绝理由显示
     */
    private void showRefuseNoteIfNeeded() {
        if (isRefused()) {
            refuseNoteLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断是否已经被拒
     */
    private boolean isRefused() {
        return flag == 3;
    }

    /**
     * 显示标题
     */
    private void showTitle() {
        // An empty or missing title leaves the text from the layout in place.
        if (title != null && title.length() > 0) {
            titleTv.setText(title);
        }
    }

    /**
     *  更改 title 下面的标注栏
     */
    private void showSource() {
        // The 排盘 label is set only when a source text exists. The click listener stays attached
        // either way, and with unparsable sourceParam openLiuYaoForm shows the data error toast
        // instead of opening.
        if (source != null && source.length() > 0) {
            sourceNoteTv.setText(source);
            sourceParamTv.setText("排盘");
        }
    }

    /**
     * 准备参数，以便跳转到排盘页面
     * @return true 正常进行下面的活动，false 参数异常，中止动作
     */
    private boolean parseLiuYaoParams() {
        // Copies the chart inputs from the sourceParam JSON into the static GuaSelection fields,
        // which carry them to the next page. Minutes are read under the key minite. Any missing
        // key or bad JSON jumps to the catch: fields already written keep their new values, the
        // error toast shows, and false stops openLiuYaoForm.
        boolean result = true;
        try {
            JSONObject jo_sourceParam = new JSONObject(sourceParam);//来源参数为json串
            GuaSelection.question = jo_sourceParam.getString("name");
            GuaSelection.year = jo_sourceParam.getInt("y_y");
            GuaSelection.month = jo_sourceParam.getInt("y_m");
            GuaSelection.day = jo_sourceParam.getInt("y_d");
            GuaSelection.hour = jo_sourceParam.getInt("hour");
            GuaSelection.minute = jo_sourceParam.getInt("minite");
            GuaSelection.input = jo_sourceParam.getString("input_gua");
            // A practice's reading is no saved record and has no note: nothing is left over from the last chart.
            GuaSelection.note = "";
            GuaSelection.reversed = false;
            GuaSelection.isCollected = false;
        } catch (Exception e) {
            e.printStackTrace();
            showDataError();
            result = false;
        }
        return result;
    }

    /**
     * 根据已填充的参数开启六爻排盘
     */
    final void openLiuYaoForm () {
        // The intent carries no extras; the chart inputs travel only through the GuaSelection
        // fields set by parseLiuYaoParams.
        if (parseLiuYaoParams()) {
            Intent intent = new Intent(this, ShowLiuYaoForm.class);
            startActivity(intent);
        }
    }

    /**
     * 解析题目和标准答案，填充问题列表
     * @return true 成功，false 失败，出错
     */
    private boolean parseQuestions() {
        // content is a JSON array of objects with n, q, o1 to o4 and an (the standard answer).
        // Each question is appended, so a second call would add them again; only onPracticeLoaded
        // calls it. On the first bad item the loop stops, earlier questions stay in the list, the
        // error toast shows and false is returned.
        boolean result = true;
        try {
            JSONArray ja_questions = new JSONArray(content); //构造新的 json array 数组对象
            for (int i = 0; i < ja_questions.length() ; i++) {
                //依次获取每道题的各字段并解析数据
                JSONObject item = (JSONObject) ja_questions.get(i);
                Question question = new Question();
                question.number = item.getInt("n");
                question.questionText = item.getString("q");
                question.option1 = item.getString("o1");
                question.option2 = item.getString("o2");
                question.option3 = item.getString("o3");
                question.option4 = item.getString("o4");
                question.answer = item.getInt("an");
                questions.add(question);
            }
        } catch(Exception e) {
            e.printStackTrace();
            showDataError();
            result = false;
        }
        return result;
    }

    /**
     * Review mode is flag 2 or 3. It makes the dialog show the right answer, makes the list show
     * right/wrong marks and enables the statistics button; any other flag, including the initial
     * 0, means answering mode.
     */
    private boolean isStatsVisible() {
        return flag == 2 || flag == 3;
    }

    /**
     * Index 0 is a placeholder, so spinner positions 1 to 4 equal option numbers and can be stored
     * directly as userAnswer. The listener is attached after selecting row 0, and then in
     * answering mode the stored answer is preselected; for example, userAnswer 3 selects 选项3.
     */
    private void setupOptionSpinner(Spinner answerSp) {
        selectedOption = 0;//重置当前选择
        String[] options = new String[] {"点击选择答案", "选项1", "选项2", "选项3", "选项4"};
        //适配器
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);
        //设置样式
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //加载适配器
        answerSp.setAdapter(spinnerAdapter);
        answerSp.setPrompt("点击选择答案");//标题
        answerSp.setSelection(0,true);
        answerSp.setOnItemSelectedListener(new PracticeShowSelectListener(this));
        if (!isStatsVisible() && currentQuestion != null) {
            answerSp.setSelection(currentQuestion.userAnswer,true);
        }
    }

    /**
     * Inflates a fresh view for currentQuestion each time a question opens. In review mode the
     * selector and save button are hidden, and the right-answer line shows the standard answer
     * plus the user's own if it is above 0; for example, answer 2 and userAnswer 4 give 选项2
     * (我答:选项4). Otherwise the spinner is set up and the right-answer row is hidden.
     */
    private View buildQuestionDialogView() {
        LinearLayout dialogView = (LinearLayout) PracticeShow.this.getLayoutInflater().inflate(R.layout.practice_show_question_dlg, null);
        TextView questionTv = dialogView.findViewById(R.id.question_show_dlg_question_tv);
        TextView option1Tv = dialogView.findViewById(R.id.question_show_dlg_op1_tv);
        TextView option2Tv = dialogView.findViewById(R.id.question_show_dlg_op2_tv);
        TextView option3Tv = dialogView.findViewById(R.id.question_show_dlg_op3_tv);
        TextView option4Tv = dialogView.findViewById(R.id.question_show_dlg_op4_tv);
        Spinner answerSp = dialogView.findViewById(R.id.question_show_dlg_answer_sp);
        LinearLayout saveLayout = dialogView.findViewById(R.id.question_show_dlg_save_ll);
        LinearLayout closeLayout = dialogView.findViewById(R.id.question_show_dlg_close_ll);
        LinearLayout selectLayout = dialogView.findViewById(R.id.question_show_dlg_answer_ll);
        LinearLayout staticLayout = dialogView.findViewById(R.id.question_show_dlg_r_answer_ll);
        TextView rightAnswerTv = dialogView.findViewById(R.id.question_show_dlg_right_answer_tv);
        //注册监听
        saveLayout.setOnClickListener(new PracticeShowSaveListener(this));
        closeLayout.setOnClickListener(new PracticeShowCloseQuestionListener(this));
        //填充展示数据
        if (currentQuestion != null) {
            questionTv.setText(currentQuestion.questionText);
            option1Tv.setText(currentQuestion.option1);
            option2Tv.setText(currentQuestion.option2);
            option3Tv.setText(currentQuestion.option3);
            option4Tv.setText(currentQuestion.option4);
        }
        //统计可见时显示正确答案，否则显示答案选择栏
        if (isStatsVisible()) {
            selectLayout.setVisibility(View.GONE);
            saveLayout.setVisibility(View.GONE);
            String headerString = "选项" + currentQuestion.answer;
            if (currentQuestion.userAnswer > 0) {
                headerString += "  (我答:选项" + currentQuestion.userAnswer + ")";
            }
            rightAnswerTv.setText(headerString);
        } else {
            setupOptionSpinner(answerSp);
            staticLayout.setVisibility(View.GONE);
        }
        return dialogView;
    }

    /**
     * Outside review mode the button keeps its layout text and gets no listener, so statistics can
     * only be opened in review mode.
     */
    private void setupStatsButton() {
        //设置按钮状态
        if (isStatsVisible()) {
            staticTv.setText("查看答题统计");
            staticTv.setOnClickListener(new PracticeShowStaticListener(this));
        }
    }

    /**
     * 返回在问题列表中用户已回答的问题数量
     * @return 已答题数量
     */
    private int countAnswered() {
        // Counts questions whose userAnswer is above 0; both -1 (never touched) and 0 (placeholder
        // saved) count as unanswered.
        int count = 0;
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).userAnswer > 0) {
                count ++;
            }
        }
        return count;
    }

    /**
     * 保存答题，触发于：答题对话框上的保存按钮点击
     */
    final void saveAnswer () {
        // With no currentQuestion the dialog still closes and the bar state is recomputed. The bar
        // appears once any question has an answer and hides again if none is left; for example,
        // answering one question and then resaving it as 0 hides the bar.
        if (currentQuestion != null) { //将问题对象的用户答案设成用户刚刚选择的
            currentQuestion.userAnswer = selectedOption;
        }
        refreshQuestions();
        dismissQuestionDialog();
        if (countAnswered() > 0) {
            showSubmitBar();
        } else {
            hideSubmitBar();
        }
    }

    /**
     * 关闭答题对话框，触发于：保存答题、关闭按钮
     */
    final void dismissQuestionDialog () {
        // questionDialog is replaced on each open, so only the latest dialog is dismissed.
        if (questionDialog != null) {
            questionDialog.dismiss();
        }
    }

    /**
     * 显示答题对话框
     */
    private void showQuestionDialog() {
        // Builds a new Dialog on each open and stores it in questionDialog so the save and close
        // listeners can dismiss it; the window is stretched to full width with its decor padding
        // removed.
        questionDialog = new Dialog(PracticeShow.this, R.style.qustionInputDialog);
        questionDialog.setContentView(buildQuestionDialogView());
        Window window = questionDialog.getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        questionDialog.show();
    }

    /**
     * 点击问题时设置当前问题并弹出答题对话框
     * @param position 问题列表中被点击条目的位置
     */
    final void openQuestion(int position) {
        // An out-of-range position leaves the previous currentQuestion in place, and the dialog
        // still opens for it.
        if (position < questions.size()) { //根据序号取问题
            currentQuestion = questions.get(position);
        }
        showQuestionDialog();
    }

    /**
     * 构造答案信息请求参数
     * @return 答案信息串
     */
    private String buildAnswerParams() {
        // Packs up to five user answers into u_a1..u_a5 and the count of exact matches with the
        // standard answers into u_s, along with id, title, source and end time. Slots beyond the
        // question count stay 0, while an existing but untouched question sends its default -1.
        // Example: standard answers 2,3,1 and user answers 2,1,1 give u_s=2, u_a1=2, u_a2=1,
        // u_a3=1, u_a4=0, u_a5=0.
        int as = 0;//回答正确问题数
        int a1 = 0;
        int a2 = 0;
        int a3 = 0;
        int a4 = 0;
        int a5 = 0;
        int questionCount = questions.size();//题目数
        //判断不同分支
        if (questionCount >= 1) {
            a1 = questions.get(0).userAnswer;
        }
        if (questionCount >= 2) {
            a2 = questions.get(1).userAnswer;
        }
        if (questionCount >= 3) {
            a3 = questions.get(2).userAnswer;
        }
        if (questionCount >= 4) {
            a4 = questions.get(3).userAnswer;
        }
        if (questionCount >= 5) {
            a5 = questions.get(4).userAnswer;
        }
        for (int i = 0; i < questionCount; i ++) { //如果用户选择答案和标准答案相同，则用户回答正确问题数加一
            Question question = questions.get(i);
            if (question.userAnswer == question.answer) {
                as ++;
            }
        }
        //初始化待发送参数
        String params = "p_id=" + practiceId + "&p_title=" + title + "&p_ly=" + source + "&p_e_t=" + endTime;
        params = params + "&u_s=" + as + "&u_a1=" + a1 + "&u_a2=" + a2 + "&u_a3=" + a3 + "&u_a4=" + a4 + "&u_a5=" + a5;
        return params;
    }

    /**
     * Builds the same answer slots and score as buildAnswerParams, but the update request leaves
     * out title and source and sends only id and end time with them.
     */
    private String buildUpdateParams() {
        int as = 0;//回答正确问题数
        int a1 = 0;
        int a2 = 0;
        int a3 = 0;
        int a4 = 0;
        int a5 = 0;
        int questionCount = questions.size();//题目数
        //判断不同分支
        if (questionCount >= 1) {
            a1 = questions.get(0).userAnswer;
        }
        if (questionCount >= 2) {
            a2 = questions.get(1).userAnswer;
        }
        if (questionCount >= 3) {
            a3 = questions.get(2).userAnswer;
        }
        if (questionCount >= 4) {
            a4 = questions.get(3).userAnswer;
        }
        if (questionCount >= 5) {
            a5 = questions.get(4).userAnswer;
        }
        for (int i = 0; i < questionCount; i ++) { //如果用户选择答案和标准答案相同，则用户回答正确问题数加一
            Question question = questions.get(i);
            if (question.userAnswer == question.answer) {
                as ++;
            }
        }
        String params = "p_id=" + practiceId + "&p_e_t=" + endTime;
        params = params + "&u_s=" + as + "&u_a1=" + a1 + "&u_a2=" + a2 + "&u_a3=" + a3 + "&u_a4=" + a4 + "&u_a5=" + a5;
        return params;
    }

    /**
     * 构造统计信息的请求参数
     * @return 包含各题标准答案的参数串
     */
    private String buildStaticParams() {
        // Sends the standard answers, not the user's, as a1..a5, with missing slots set to 0; for
        // example, three questions with answers 4,1,2 give a1=4&a2=1&a3=2&a4=0&a5=0.
        int questionCount = questions.size();
        int a1 = 0;
        int a2 = 0;
        int a3 = 0;
        int a4 = 0;
        int a5 = 0;
        if (questionCount >= 1) {
            a1 = questions.get(0).answer;
        }
        if (questionCount >= 2) {
            a2 = questions.get(1).answer;
        }
        if (questionCount >= 3) {
            a3 = questions.get(2).answer;
        }
        if (questionCount >= 4) {
            a4 = questions.get(3).answer;
        }
        if (questionCount >= 5) {
            a5 = questions.get(4).answer;
        }
        String params = "p_id=" + practiceId + "&a1=" + a1 + "&a2=" + a2 + "&a3=" + a3 + "&a4=" + a4 + "&a5=" + a5;
        return params;
    }

    /**
     * 提交答案，触发于：试卷提交键
     */
    final void submitAnswer () {
        //判断用户是否登录
        if (SessionManager.requireLogin(this)) {
            // Reached only when requireLogin returns true. answerSaved is true only after
            // restoreAnswers fully succeeded, meaning the server already held a complete answer
            // string, so an update is sent in place of a new answer.
            if (answerSaved) { //判断答案保存状态
                sendUpdate();
            } else {
                sendAnswer();
            }
        }
    }

    /**
     * Both sendAnswer and sendUpdate use request code 1, so onAnswerSubmitted handles either reply
     * in the same way.
     */
    private void sendAnswer() {
        //生成服务器地址
        String uriString = serverApi.getSubmitPracticeAnswerUrl();
        //构建拼接参数
        String params = serverApi.getDcParamsWithExtra(buildAnswerParams());
        if (params == null) {
            Toast.makeText(PracticeShow.this, "数据错误", Toast.LENGTH_SHORT).show();
        } else {
            Log.v("test", "answer "+uriString + "," + params);
            startRequest(1, uriString, params, "正在提交...");
        }
    }

    /**
     * send update request
     */
    private void sendUpdate() {
        //生成服务器地址
        String uriString = serverApi.getUpdatePracticeAnswerUrl();
        //构建拼接参数
        String params = serverApi.getDcParamsWithExtra(buildUpdateParams());
        if (params == null) {
            Toast.makeText(PracticeShow.this, "数据错误", Toast.LENGTH_SHORT).show();
        } else {
            Log.v("test", "update "+uriString + "," + params);
            startRequest(1, uriString, params, "正在提交...");
        }
    }

    /**
     * 关闭统计信息对话框
     */
    final void dismissStaticDialog() {
        if (staticDialog != null) {
            staticDialog.dismiss();
        }
    }

    /**
     * Reads the cached counts. The score-distribution text always lists 5 down to 0 correct, but
     * per-question lines appear only for questions that exist; a three-question paper shows lines
     * for questions 1 to 3 only.
     */
    private View buildStaticView() {
        LinearLayout statisticsLayout = (LinearLayout) PracticeShow.this.getLayoutInflater().inflate(R.layout.practice_static_dlg, null);
        TextView timesTv = statisticsLayout.findViewById(R.id.practice_s_dlg_t_answers_tv);
        TextView questionsTv = statisticsLayout.findViewById(R.id.practice_s_dlg_s_s1_tv);
        TextView statisticsTv = statisticsLayout.findViewById(R.id.practice_s_dlg_s_s2_tv);
        LinearLayout closeLayout = statisticsLayout.findViewById(R.id.practice_s_dlg_close_ll);
        closeLayout.setOnClickListener(new PracticeShowCloseStaticListener(this));
        //填充数据
        String timeString = "答题人数：" + t_answers;
        String q2String = "";
        String q1String = "答对5个题的共" + s5_people + "人\n";
        q1String = q1String + "答对4个题的共" + s4_people + "人\n";
        q1String = q1String + "答对3个题的共" + s3_people + "人\n";
        q1String = q1String + "答对2个题的共" + s2_people + "人\n";
        q1String = q1String + "答对1个题的共" + s1_people + "人\n";
        q1String = q1String + "答对0个题的共" + s0_people + "人\n";
        //获取当前问题数
        int num = questions.size();
        if (num >= 1) {
            q2String += "答对第1题的共" + r1_people + "人\n";
        }
        if (num >= 2) {
            q2String += "答对第2题的共" + r2_people + "人\n";
        }
        if (num >= 3) {
            q2String += "答对第3题的共" + r3_people + "人\n";
        }
        if (num >= 4) {
            q2String += "答对第4题的共" + r4_people + "人\n";
        }
        if (num >= 5) {
            q2String += "答对第5题的共" + r5_people + "人\n";
        }
        timesTv.setText(timeString);
        questionsTv.setText(q1String);
        statisticsTv.setText(q2String);
        return statisticsLayout;
    }

    /**
     * 请求统计信息
     */
    private void sendStatic() {
        //生成服务器地址
        String uriString = serverApi.getStaticSinglePracticeUrl();
        //构建参数
        String params = buildStaticParams();
        if (params == null) {
            Toast.makeText(PracticeShow.this, "数据错误", Toast.LENGTH_SHORT).show();
        } else {
            Log.v("test", "static "+uriString + "," + params);
            // Code 2 routes the reply to onStaticSucceeded, which opens the dialog itself.
            startRequest(2, uriString, params, "正在请求...");
        }
    }

    /**
     * 显示统计对话框，如果本地缓存没有则先请求
     */
    final void showStatic() {
        // The first call only sends the request; the dialog appears from the response handler once
        // the counts are stored. Later calls reuse the cached counts without a network request, so
        // the figures stay as first fetched while this activity lives.
        if (!staticLoaded) {
            sendStatic();
        } else {
            showStaticDialog();
        }
    }

    /**
     * 弹出统计对话框
     */
    private void showStaticDialog() {
        // Each call replaces staticDialog with a new dialog built from the current counts.
        staticDialog = new Dialog(this, R.style.qustionInputDialog);
        staticDialog.setContentView(buildStaticView());
        Window window = staticDialog.getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        staticDialog.show();
    }

    /**
     * 答案统计信息返回，触发于：onSuccess
     */
    private void onStaticSucceeded() {
        try {
            Log.v("test","onStaticSucced ans:" + getResult());
            // r_code 0 means success. Other codes go first to SessionManager.handleErrorCode, and
            // the data error toast shows only if it returns false. A missing count key throws:
            // counts read before it are already overwritten, but staticLoaded stays false, so the
            // next tap requests again.
            JSONObject jo = new JSONObject(getResult());
            int r_code = jo.getInt("r_code"); //从返回的 json 对象中获取返回码
            if (r_code != 0) {
                if (!SessionManager.handleErrorCode(r_code, this)) {
                    showDataError();//处理其它状态
                }
            } else {
                //获取一系列返回值
                t_answers = jo.getInt("t_as");
                s0_people = jo.getInt("s_0");
                s1_people = jo.getInt("s_1");
                s2_people = jo.getInt("s_2");
                s3_people = jo.getInt("s_3");
                s4_people = jo.getInt("s_4");
                s5_people = jo.getInt("s_5");
                r1_people = jo.getInt("r_1");
                r2_people = jo.getInt("r_2");
                r3_people = jo.getInt("r_3");
                r4_people = jo.getInt("r_4");
                r5_people = jo.getInt("r_5");
                // Set only after all twelve counts were read, so a partial reply is never treated
                // as cached.
                staticLoaded = true;
                showStaticDialog();
            }
        } catch (Exception e) {
            //数据错误
            e.printStackTrace();
            showDataError();
        }
    }

    /**
     * Uses the same r_code handling as the other reply handlers; on code 0 it notifies UserState
     * and closes this page, since the paper it showed was deleted.
     */
    private void onDeleteSucceeded() {
        try {
            Log.v("test","onDeleteSucced ans:" + getResult());
            JSONObject jo = new JSONObject(getResult());
            int r_code = jo.getInt("r_code"); //从返回的 json 对象中获取返回码
            if (r_code != 0) {
                if (!SessionManager.handleErrorCode(r_code, this)) {
                    showDataError(); //处理其它状态
                }
            } else {
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                UserState.notifyPracticeDeleted();
                //返回
                finish();
            }
        } catch (Exception e) {
            //数据错误
            e.printStackTrace();
            showDataError();
        }
    }

    /**
     * A plain message dialog whose OK button has no listener and only dismisses it.
     */
    private void showRefuseNote(String note) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(note);
        builder
                .setPositiveButton("确定", null) //设置确定按钮的文字, 以及它的监听器
                .show();
    }

    /**
     * Reads the refusal text from p_note; a missing key is reported as a data error.
     */
    private void onRefuseNoteLoaded() {
        try {
            Log.v("test","onQuerySucced ans:" + getResult());
            JSONObject jo = new JSONObject(getResult());
            int r_code = jo.getInt("r_code"); //从返回的 json 对象中获取返回码
            if (r_code != 0) {
                if (!SessionManager.handleErrorCode(r_code, this)) {
                    showDataError();//处理其它状态
                }
            } else {
                //get prompt
                String ans =  jo.getString("p_note");
                showRefuseNote(ans);
            }
        } catch (Exception e) {
            //数据错误
            e.printStackTrace();
            showDataError();
        }
    }

    /**
     * 请求成功的回调，按请求类型分发
     */
    @Override
    protected void onSuccess(int what) {
        // Codes match the startRequest calls: 0 load, 1 submit or update, 2 statistics, 3 delete,
        // 4 refusal note; any other code is ignored.
        if  (what == 0) {
            onPracticeLoaded();
        } else if (what == 1) {
            onAnswerSubmitted();
        } else {
            if (what == 2) {
                onStaticSucceeded();
            }
            if  (what == 3) {
                onDeleteSucceeded();
            }
            if (what == 4) {
                onRefuseNoteLoaded();
            }
        }
    }

    /**
     * Restores answers only from a complete saved string: it must split on '#' into exactly
     * maxQuestions pieces, and the paper must have no more questions than that; pieces past the
     * question count are ignored. Example: 2#1#0#0#0 on a three-question paper sets answers 2,1,0
     * and marks answerSaved. Java's split drops trailing empty strings, so a string ending in
     * empty pieces fails the length check.
     */
    private void restoreAnswers() {
        answerSaved = false;
        try {
            String [] answers = answerString.split("#");
            //如果检查不合格说明存储的答案不完整，不能恢复答案
            if (answers.length != maxQuestions || questions.size() > maxQuestions) {
                return;
            }
            for (int i = 0; i < questions.size(); i ++) {
                // A non-number throws here; answers set before it stay in place, but answerSaved
                // stays false.
                questions.get(i).userAnswer = Integer.parseInt(answers[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            answerSaved = false;
            return;
        }
        answerSaved = true;//全部执行成功则标记为已答过
    }

    /**
     * the database response of practice-question query
     * those fields should not be null if code == 0
     */
    private void onPracticeLoaded() {
        // Every field is read before any UI changes, so a missing key aborts the whole update with
        // only the error toast. Only a successful question parse then restores answers, refreshes
        // the list and sets up the stats button; the refusal check runs either way.
        try {
            JSONObject rootParser = new JSONObject(getResult());
            int error_code = rootParser.getInt("r_code");
            if (error_code != 0) {
                if (!SessionManager.handleErrorCode(error_code, this)) {
                    showDataError();
                }
                return;
            }
            //此时返回code==0的情况下各数据字段必须有值
            practiceId = rootParser.getInt("p_id"); //取id
            rootParser.getString("u_id");//用户id，只校验存在
            title = rootParser.getString("p_title");//取标题
            source = rootParser.getString("p_ly");//取来源
            sourceParam = rootParser.getString("p_ly_param");//取来源的参数
            content = rootParser.getString("p_content");//取内容
            answerString = rootParser.getString("p_ans");//取保存的答案字符串
            endTime = rootParser.getLong("p_e_time");//取结束时间
            flag = rootParser.getInt("p_flag");//取标记位
        } catch (Exception e) {
            e.printStackTrace();
            showDataError();
            return;
        }
        showTitle();//调用显示标题方法
        showSource();//调用显示来源方法
        if (parseQuestions()) {
            restoreAnswers();
            refreshQuestions();
            setupStatsButton();
        }
        showRefuseNoteIfNeeded();
    }

    /**
     * The OK button is handled by PracticeShowDialogOkListener bound to this activity.
     */
    private void showSubmitSuccess() {
        new android.app.AlertDialog.Builder(this)
                .setMessage("答题成功，截止日期前都可以修改再次提交")
                .setPositiveButton("确定", new PracticeShowDialogOkListener(this))
                .show();
    }

    /**
     * the database visit response of answer submit succeeded
     */
    private void onAnswerSubmitted() {
        // Codes that SessionManager handles end here. Among the rest, 9 gets its own toast saying
        // answering has ended, and any other non-zero code gets the generic data error.
        try {
            Log.v("test","update ans:" + getResult());
            JSONObject jo = new JSONObject(getResult());
            int r_code = jo.getInt("r_code"); //从返回的 json 对象中获取返回码
            Log.v("test","r c" + r_code);
            if (r_code != 0) {
                if (SessionManager.handleErrorCode(r_code, this)) {
                    return;//已处理的状态
                }
                if (r_code == 9) {
                    Toast.makeText(PracticeShow.this,"答题已结束", Toast.LENGTH_SHORT).show();
                } else {
                    showDataError();
                }
            } else {
                showSubmitSuccess();
            }
        } catch (Exception e) {
            //数据错误
            e.printStackTrace();
            showDataError();
        }
    }

    /**
     * 请求失败的回调
     */
    @Override
    protected void onFailure(int what) {
        // A failed request of any code shows the same data error toast.
        showDataError();
    }

    /**
     * Network errors and timeouts get no handling in this class.
     */
    @Override
    protected void onNetError(int what) {

    }

    @Override
    protected void onTimeout(int what) {

    }

    /**
     * 问题列表适配器
     */
    class QuestionAdapter extends  BaseAdapter{

        /**
         * Reads the outer questions list directly, so its count and rows follow that list; getItem
         * and getItemId return fixed placeholder values.
         */
        @Override
        public int getCount() {
            return questions.size();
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
            // Inflates each row fresh and does not reuse convertView. In review mode an answer
            // equal to the standard one is marked correct in light blue, a value at or below 0
            // unanswered, and anything else wrong. In answering mode values below 1 read as
            // unanswered and others show the chosen option, e.g. userAnswer 3 shows 答:3.
            LinearLayout listItem = (LinearLayout) PracticeShow.this.getLayoutInflater().inflate(R.layout.practice_show_question_list_item, null);
            TextView titleTv = listItem.findViewById(R.id.question_show_list_item_qtitle_tv);
            TextView stateTv = listItem.findViewById(R.id.question_show_list_item_qstate_tv);
            if (position < questions.size()) {
                Question item = questions.get(position);
                titleTv.setText(item.number + ". " + item.questionText);
                stateTv.setTextColor(Color.rgb(128,128,128));
                String shortTitle;
                if (isStatsVisible()) {
                    if (item.userAnswer == item.answer) {
                        shortTitle = "答对";
                        stateTv.setTextColor(Color.rgb(31,186,243));
                    } else {
                        if (item.userAnswer <= 0) {
                            shortTitle = "未答";
                        } else {
                            shortTitle = "答错";
                        }
                    }
                } else {
                    if (item.userAnswer < 1) {
                        shortTitle = "未答";
                    } else {
                        shortTitle = "答:" + item.userAnswer;
                    }
                }
                stateTv.setText(shortTitle);
            }
            return listItem;
        }
    }

    /**
     * 问题结构/类，包含问题和状态
     */
    class Question {
        /**
         * Holds one parsed question; answer comes from the server, userAnswer from the user or
         * from the restored string.
         */
        int number = 0;//题号
        String questionText = "";
        String option1 = "";
        String option2 = "";
        String option3 = "";
        String option4 = "";
        int answer = 0;//标准答案
        /**
         * -1 marks a question never answered, 0 is the spinner's placeholder and 1 to 4 are option
         * numbers; both -1 and 0 count as unanswered in countAnswered and the list.
         */
        int userAnswer = -1;//用户所选答案
    }
}

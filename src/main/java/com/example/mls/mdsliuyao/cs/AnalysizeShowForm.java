/*
 * Displays a birth-chart analysis fetched from a server. onCreate binds every view and click
 * handler, hides the content area, and calls requestData, which picks an endpoint and parameters
 * from AppSession.mode and the AppSession birth fields. When onSuccess reports that request,
 * parseResponse copies the JSON reply into the string fields and the two LiuyearInfo holders, and
 * showResult writes them into the views, hiding each section whose text is empty. A failed parse
 * or a network failure closes the screen, and the buttons lead on to CeSuanItem,
 * AnalysizeSelectTime or Donator.
 */
package com.example.mls.mdsliuyao.cs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.BaseActivity;
import com.example.mls.mdsliuyao.core.SessionManager;
import com.example.mls.mdsliuyao.member.Donator;

import org.json.JSONObject;

public class AnalysizeShowForm extends BaseActivity {

	LinearLayout basicLayout;
	LinearLayout selectTimeNoteLayout;
	LinearLayout ly1Layout = null;
	LinearLayout ly2Layout = null;
	TextView continueNoteText = null;
	TextView continueFxButton = null;
	TextView selectTimeNoteText = null;
	TextView selectTimeText = null;
	// 基本情况
	TextView bzInfoText = null;
	TextView characterText = null;
	TextView liuqinText = null;
	TextView healthText = null;
	TextView marriageText = null;
	LinearLayout liuyearSepLayout;
	TextView liuyearNameText = null;
	TextView liuyearName1Text = null;
	TextView liuyearName2Text = null;
	// 第1流年
	TextView ly1SummaryText = null;
	TextView ly1XiText = null;
	TextView ly1XiongText = null;
	TextView ly1LiuqinText = null;
	TextView ly1HealthText = null;
	TextView ly1ActionText = null;
	TextView ly1MarriageText = null;
	// 第2流年
	TextView ly2SummaryText = null;
	TextView ly2XiText = null;
	TextView ly2XiongText = null;
	TextView ly2LiuqinText = null;
	TextView ly2HealthText = null;
	TextView ly2ActionText = null;
	TextView ly2MarriageText = null;
	// layouts
	LinearLayout characterLayout = null;
	LinearLayout liuqinLayout = null;
	LinearLayout healthLayout = null;
	LinearLayout marriageLayout = null;
	LinearLayout ly1XiLayout = null;
	LinearLayout ly1XiongLayout = null;
	LinearLayout ly1LiuqinLayout = null;
	LinearLayout ly1HealthLayout = null;
	LinearLayout ly1ActionLayout = null;
	LinearLayout ly1MarriageLayout = null;
	LinearLayout ly1SummaryLayout = null;
	LinearLayout ly2XiLayout = null;
	LinearLayout ly2XiongLayout = null;
	LinearLayout ly2LiuqinLayout = null;
	LinearLayout ly2HealthLayout = null;
	LinearLayout ly2ActionLayout = null;
	LinearLayout ly2MarriageLayout = null;
	LinearLayout ly2SummaryLayout = null;

	String liuyearNameInfo = "";
	String wholeCharacter = "";
	String wholeLiuqin = "";
	String yinHealth = "";
	String caiHealth = "";
	String wholeHealth = "";
	String wholeMarriage = "";
	String bzInfo = "";
	/**
	 * Number of year analyses in the reply: above 1 shows both the ly1 and ly2 blocks, exactly 1
	 * shows only ly1, and below 1 hides the whole year section; the default of 1 holds until a
	 * reply is parsed.
	 */
	int liuyearCount = 1;
	/**
	 * Month value from the reply that buildLiuyearText turns into the split-month label; values of
	 * 0 or less are rewritten to 1 there.
	 */
	int liuyearSwitch = 0;

	/**
	 * Filled by parseResponse from the ly1_* keys and shown by showResult; ly2Result mirrors it
	 * with the ly2_* keys.
	 */
	LiuyearInfo ly1Result = new LiuyearInfo();
	LiuyearInfo ly2Result = new LiuyearInfo();

	/**
	 * Handed to each BottomFormPopup that showBottomPopup builds.
	 */
	private View.OnClickListener clickListener = new AnalysizeShowFormPopupClickListener(this);
	/**
	 * The only request code this screen sends; onSuccess and onFailure ignore any other code.
	 */
	private int requestId = 1;
	private BottomFormPopup bottomPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analysize_show_form);

		// 基本情况
		bzInfoText = findViewById(R.id.analysize_result_bz_info);
		ly1Layout = findViewById(R.id.analysize_result_ly1_ll);
		ly2Layout = findViewById(R.id.analysize_result_ly2_ll);
		liuyearSepLayout = findViewById(R.id.analysize_result_liuyear_sep_ll);

		characterLayout = findViewById(R.id.analysize_result_character_ll);
		liuqinLayout = findViewById(R.id.analysize_result_liuqin_ll);
		healthLayout = findViewById(R.id.analysize_result_health_ll);
		marriageLayout = findViewById(R.id.analysize_result_marriage_ll);
		// 第1流年
		ly1XiLayout = findViewById(R.id.analysize_result_ly1_xi_ll);
		ly1XiongLayout = findViewById(R.id.analysize_result_ly1_xiong_ll);
		ly1LiuqinLayout = findViewById(R.id.analysize_result_ly1_liuqin_ll);
		ly1HealthLayout = findViewById(R.id.analysize_result_ly1_health_ll);
		ly1ActionLayout = findViewById(R.id.analysize_result_ly1_action_ll);
		ly1MarriageLayout = findViewById(R.id.analysize_result_ly1_marriage_ll);
		ly1SummaryLayout = findViewById(R.id.analysize_result_ly1_summary_ll);
		// 第2流年
		ly2XiLayout = findViewById(R.id.analysize_result_ly2_xi_ll);
		ly2XiongLayout = findViewById(R.id.analysize_result_ly2_xiong_ll);
		ly2LiuqinLayout = findViewById(R.id.analysize_result_ly2_liuqin_ll);
		ly2HealthLayout = findViewById(R.id.analysize_result_ly2_health_ll);
		ly2ActionLayout = findViewById(R.id.analysize_result_ly2_action_ll);
		ly2MarriageLayout = findViewById(R.id.analysize_result_ly2_marriage_ll);
		ly2SummaryLayout = findViewById(R.id.analysize_result_ly2_summary_ll);

		characterText = findViewById(R.id.analysize_result_character);
		liuqinText = findViewById(R.id.analysize_result_liuqin);
		healthText = findViewById(R.id.analysize_result_health);
		marriageText = findViewById(R.id.analysize_result_marriage);
		// 流年
		liuyearNameText = findViewById(R.id.analysize_result_liuyear_name);
		liuyearName1Text = findViewById(R.id.analysize_result_liuyear_name_1);
		liuyearName2Text = findViewById(R.id.analysize_result_liuyear_name_2);
		// 第1流年
		ly1SummaryText = findViewById(R.id.analysize_result_ly1_summary);
		ly1XiText = findViewById(R.id.analysize_result_ly1_xi);
		ly1XiongText = findViewById(R.id.analysize_result_ly1_xiong);
		ly1LiuqinText = findViewById(R.id.analysize_result_ly1_liuqin);
		ly1HealthText = findViewById(R.id.analysize_result_ly1_health);
		ly1ActionText = findViewById(R.id.analysize_result_ly1_action);
		ly1MarriageText = findViewById(R.id.analysize_result_ly1_marriage);
		// 第2流年
		ly2SummaryText = findViewById(R.id.analysize_result_ly2_summary);
		ly2XiText = findViewById(R.id.analysize_result_ly2_xi);
		ly2XiongText = findViewById(R.id.analysize_result_ly2_xiong);
		ly2LiuqinText = findViewById(R.id.analysize_result_ly2_liuqin);
		ly2HealthText = findViewById(R.id.analysize_result_ly2_health);
		ly2ActionText = findViewById(R.id.analysize_result_ly2_action);
		ly2MarriageText = findViewById(R.id.analysize_result_ly2_marriage);
		// 按钮
		continueNoteText = findViewById(R.id.analysize_result_continue_note_tv);
		continueFxButton = findViewById(R.id.analysize_result_continue_fx_btn);
		selectTimeNoteText = findViewById(R.id.analysize_result_selecttime_note_tv);
		selectTimeText = findViewById(R.id.analysize_result_selecttime_tv);
		selectTimeNoteLayout = findViewById(R.id.analysize_result_selecttime_note_ll);

		ImageView opListIcon = findViewById(R.id.analysize_result_wholer_oplist_iv);
		opListIcon.setOnClickListener(new AnalysizeShowFormOpListClickListener(this));

		LinearLayout donatorView = findViewById(R.id.analysize_result_donator_ll);
		donatorView.setOnClickListener(new AnalysizeShowFormDonatorClickListener(this));

		ImageView backIcon = findViewById(R.id.analysize_result_title_back_iv);
		backIcon.setOnClickListener(new AnalysizeShowFormBackClickListener(this));

		continueFxButton.setOnClickListener(new AnalysizeShowFormCeSuanClickListener(this));
		selectTimeText.setOnClickListener(new AnalysizeShowFormSelectTimeClickListener(this));

		setNoteTexts();
		basicLayout = findViewById(R.id.analysize_basic_ll);

		requestData();
		// The content area stays invisible but keeps its space until showResult makes it visible,
		// so the blank views are not shown while the reply is pending or after it fails.
		hideBasicLayout();
		// Reset on every entry; openCeSuan sets it back to true just before leaving for
		// CeSuanItem.
		AppSession.skipHistory = false;
	}

	private void hideBasicLayout(){
	    basicLayout.setVisibility(View.INVISIBLE);
    }
    private void showBasicLayout(){
        basicLayout.setVisibility(View.VISIBLE);
    }

	private void setNoteTexts() {
		continueNoteText.setText("如果分析结果与实际情况比较符合的话，说明系统对命局的识别相对准确，可以考虑继续进行预测测算。");
		selectTimeNoteText.setText("如果分析结果与实际情况不够符合的话，可能是时辰误差，可以考虑选择临近的时辰进行测算。");
	}

	final void back() {
		finish();
	}

	final void openDonator() {
		Intent intent = new Intent(this, Donator.class);
		startActivity(intent);
	}

	/**
	 * Like openCeSuanItem it starts CeSuanItem and finishes, but only this path sets
	 * AppSession.skipHistory to true first.
	 */
	final void openCeSuan() {
		AppSession.skipHistory = true;
		Intent intent = new Intent(this, CeSuanItem.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Clears AppSession.timeSelected while handing over to AnalysizeSelectTime, then finishes so
	 * going back does not return to this result.
	 */
	final void openSelectTime() {
		Intent intent = new Intent(this, AnalysizeSelectTime.class);
		startActivity(intent);
		AppSession.timeSelected = false;
		finish();
	}

	/**
	 * Reached from parseResponse for r_code 18 in free mode; unlike openCeSuan it leaves
	 * AppSession.skipHistory as it is.
	 */
	private void openCeSuanItem() {
		Intent intent = new Intent(this, CeSuanItem.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Returns true only when r_code is 0 and every expected key was read. Non-JSON text or any
	 * missing key throws, is caught and yields false, which makes onSuccess close the screen;
	 * fields assigned before the failing key keep their new values.
	 */
	private boolean parseResponse(String responseStr) {
		boolean ret = false;
		try {
			JSONObject obj = new JSONObject(responseStr);
			int rc = obj.getInt("r_code");
			// For r_code 18 in free mode the user goes straight to CeSuanItem; otherwise
			// SessionManager.handleErrorCode gets the first chance, and the generic toast appears
			// only when it returns false. In every nonzero case ret stays false, so onSuccess then
			// calls back().
			if (rc != 0) {
				if (rc == 18 && AppSession.mode.equals("free")) {
                    openCeSuanItem();
                } else if (!SessionManager.handleErrorCode(rc, this)) {
                    Toast.makeText(this, "数据错误", Toast.LENGTH_LONG).show();
                }
			} else {
				bzInfo = obj.getString("bz_info").trim();
				wholeCharacter = obj.getString("whole_character").trim();
				wholeLiuqin = obj.getString("whole_liuqin").trim();
				wholeHealth = obj.getString("whole_health").trim();
				wholeMarriage = obj.getString("whole_marrage").trim();
				yinHealth = obj.getString("yin_health").trim();
				caiHealth = obj.getString("cai_health").trim();
				// These two go into AppSession rather than this activity, so other screens can
				// read them after this one finishes.
				AppSession.luckStartYear = obj.getInt("cs_luck_startyear");
				AppSession.luckName = obj.getString("cs_luck_name").trim();

				liuyearNameInfo = obj.getString("liuyear_name_info").trim();
				liuyearCount = obj.getInt("liuyear_count");
				liuyearSwitch = obj.getInt("liuyear_switch");

				ly1Result.xj = obj.getInt("ly1_xj");
				ly1Result.summary = obj.getString("ly1_summary").trim();
				ly1Result.xi = obj.getString("ly1_xi").trim();
				ly1Result.xiong = obj.getString("ly1_xiong").trim();
				ly1Result.health = obj.getString("ly1_health").trim();
				ly1Result.liuqin = obj.getString("ly1_liuqin").trim();
				ly1Result.marriage = obj.getString("ly1_marriage").trim();
				ly1Result.action = obj.getString("ly1_action").trim();

				ly2Result.xj = obj.getInt("ly2_xj");
				ly2Result.summary = obj.getString("ly2_summary").trim();
				ly2Result.xi = obj.getString("ly2_xi").trim();
				ly2Result.xiong = obj.getString("ly2_xiong").trim();
				ly2Result.health = obj.getString("ly2_health").trim();
				ly2Result.liuqin = obj.getString("ly2_liuqin").trim();
				ly2Result.marriage = obj.getString("ly2_marriage").trim();
				ly2Result.action = obj.getString("ly2_action").trim();

				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Builds the year-section heading and decides which year blocks are visible. Example:
	 * liuyearCount 2 with liuyearSwitch 3 gives switchMonth 4, so the labels read 农历4月前: and
	 * 农历4月后: and ly2Layout is shown; a liuyearSwitch of 0 is rewritten to 1 and gives month 1. A
	 * count of exactly 1 hides the two sub-labels and ly2Layout; below 1 also hides the heading,
	 * the ly1 block and the separator. The suffix is appended to liuyearNameInfo, so a second call
	 * would add it again.
	 */
	void buildLiuyearText() {
		String liuyearInfo = "，运势分析如下";
		if (liuyearCount > 1) {
			int switchMonth;
			if (liuyearSwitch <= 0) {
				liuyearSwitch = 1;
				switchMonth = 1;
			} else {
				switchMonth = liuyearSwitch + 1;
			}
			liuyearInfo = "，此年的农历" + switchMonth + "月左右交接大运，前后运势可能会有所不同，分别分析如下，以供综合参考。";
			String name1Text = "农历" + switchMonth + "月前:";
			String name2Text = "农历" + switchMonth + "月后:";
			liuyearName1Text.setText(name1Text);
			liuyearName2Text.setText(name2Text);
			ly2Layout.setVisibility(View.VISIBLE);
		} else {
			liuyearName1Text.setVisibility(View.GONE);
			liuyearName2Text.setVisibility(View.GONE);
			ly2Layout.setVisibility(View.GONE);
			if (liuyearCount < 1) {
				liuyearNameText.setVisibility(View.GONE);
				ly1Layout.setVisibility(View.GONE);
				ly2Layout.setVisibility(View.GONE);
				liuyearSepLayout.setVisibility(View.GONE);
			}
		}
		liuyearNameInfo += liuyearInfo;
		liuyearNameText.setText(liuyearNameInfo);
	}

	/**
	 * Appends parent health warnings to wholeLiuqin, so it must run before showResult sets
	 * liuqinText. Example: yinHealth "A" and caiHealth "B" give 母亲注意：A相关的健康问题；\n父亲注意：B相关的健康问题,
	 * joined to wholeLiuqin by a newline; with only one of them set, that single line appears
	 * without the separator. When wholeLiuqin is empty nothing is appended, so the liuqin section
	 * is hidden even if health notes exist.
	 */
	private void buildHealthNote() {
		String note = "";
		if (yinHealth.length() > 0) {
			note = "母亲注意：" + yinHealth + "相关的健康问题";
		}
		if (caiHealth.length() > 0) {
            if (note.length() > 0) {
                note += "；\n父亲注意：" + caiHealth + "相关的健康问题";
            } else {
                note = "父亲注意：" + caiHealth + "相关的健康问题";
            }
        }
		if (wholeLiuqin.length() > 0) {
            wholeLiuqin = wholeLiuqin + "\n" + note;
        }
	}

	/**
	 * Called from onSuccess after a successful parse; each section is set to GONE when its text is
	 * empty, and nothing here sets a section back to VISIBLE.
	 */
	private void showResult() {
		showBasicLayout();
		// The wording drops the mention of the past year when liuyearCount is below 1, because no
		// year analysis follows.
		String bzInfoDes = "，基本情况，以及前一年的运势，分析如下：";
		if (liuyearCount < 1) {
            bzInfoDes = "，基本情况，分析如下：";
        }

		bzInfoText.setText(bzInfo + bzInfoDes);
		characterText.setText(wholeCharacter);
		if (wholeCharacter.length() < 1) {
            characterLayout.setVisibility(View.GONE);
        }
		buildHealthNote();
		liuqinText.setText(wholeLiuqin);
		if (wholeLiuqin.length() < 1) {
            liuqinLayout.setVisibility(View.GONE);
        }
		healthText.setText(wholeHealth);
		if (wholeHealth.length() < 1) {
            healthLayout.setVisibility(View.GONE);
        }
		marriageText.setText(wholeMarriage);
		if (wholeMarriage.length() < 1) {
            marriageLayout.setVisibility(View.GONE);
        }
		buildLiuyearText();

		// Each row is hidden on its own when its text is empty; the ly2 rows are filled even when
		// buildLiuyearText has already hidden ly2Layout.
		ly1SummaryText.setText(ly1Result.summary);
		if (ly1Result.summary.length() < 1) {
            ly1SummaryLayout.setVisibility(View.GONE);
        }
		ly1XiText.setText(ly1Result.xi);
		if (ly1Result.xi.length() < 1) {
            ly1XiLayout.setVisibility(View.GONE);
        }
		ly1XiongText.setText(ly1Result.xiong);
		if (ly1Result.xiong.length() < 1) {
            ly1XiongLayout.setVisibility(View.GONE);
        }
		ly1LiuqinText.setText(ly1Result.liuqin);
		if (ly1Result.liuqin.length() < 1) {
            ly1LiuqinLayout.setVisibility(View.GONE);
        }
		ly1HealthText.setText(ly1Result.health);
		if (ly1Result.health.length() < 1) {
            ly1HealthLayout.setVisibility(View.GONE);
        }
		ly1MarriageText.setText(ly1Result.marriage);
		if (ly1Result.marriage.length() < 1) {
            ly1MarriageLayout.setVisibility(View.GONE);
        }
		ly1ActionText.setText(ly1Result.action);
		if (ly1Result.action.length() < 1) {
            ly1ActionLayout.setVisibility(View.GONE);
        }

		ly2SummaryText.setText(ly2Result.summary);
		if (ly2Result.summary.length() < 1) {
            ly2SummaryLayout.setVisibility(View.GONE);
        }
		ly2XiText.setText(ly2Result.xi);
		if (ly2Result.xi.length() < 1) {
            ly2XiLayout.setVisibility(View.GONE);
        }
		ly2XiongText.setText(ly2Result.xiong);
		if (ly2Result.xiong.length() < 1) {
            ly2XiongLayout.setVisibility(View.GONE);
        }
		ly2LiuqinText.setText(ly2Result.liuqin);
		if (ly2Result.liuqin.length() < 1) {
            ly2LiuqinLayout.setVisibility(View.GONE);
        }
		ly2HealthText.setText(ly2Result.health);
		if (ly2Result.health.length() < 1) {
            ly2HealthLayout.setVisibility(View.GONE);
        }
		ly2MarriageText.setText(ly2Result.marriage);
		if (ly2Result.marriage.length() < 1) {
            ly2MarriageLayout.setVisibility(View.GONE);
        }
		ly2ActionText.setText(ly2Result.action);
		if (ly2Result.action.length() < 1) {
            ly2ActionLayout.setVisibility(View.GONE);
        }
	}

	/**
	 * A new popup with the shared clickListener is built on every call, replacing the previous
	 * bottomPopup reference.
	 */
	public void showBottomPopup() {
		bottomPopup = new BottomFormPopup(this, clickListener, true);
		bottomPopup.show();
	}

	/**
	 * Each mode has its own equals check and the mode strings differ, so at most one branch sends.
	 * An unrecognised mode, or old mode with recordId 0 or null params, sends nothing and the
	 * content stays hidden. free sends the birth date and time, sex and a trailing 0; gm sends the
	 * account and csNo with "0", 1, 1; gm_st sends "1" with the birth hour and minute.
	 */
	private void requestData() {
		if (AppSession.mode.equals("free")) {
			String api = serverApi.getBasicAndOneLiuyearFreeUrl();
			String params =
					serverApi.getBasicCsParams(AppSession.birthYear, AppSession.birthMonth, AppSession.birthDay, AppSession.birthHour,
							AppSession.birthMinute, AppSession.birthSex, 0);
			startRequest(requestId, api, params, "正在计算...");
		}
		if (AppSession.mode.equals("old")) {
			if (AppSession.recordId != 0) {
				String api = serverApi.getQuerySingleCsResUrl();
				String params = serverApi.getCsResParams(AppSession.recordId);
				if (params != null) {
                    startRequest(requestId, api, params, "正在计算...");
                }
			}
		}
		if (AppSession.mode.equals("gm")) {
			String api = serverApi.getBasicAndOneLiuYearUrl();
			String params = serverApi.getCsTimeParams(SessionManager.getAccount(), AppSession.csNo, "0", 1, 1);
			startRequest(requestId, api, params, "正在计算...");
		}
		if (AppSession.mode.equals("gm_st")) {
			String api = serverApi.getBasicAndOneLiuYearUrl();
			String params =
                    serverApi.getCsTimeParams(SessionManager.getAccount(), AppSession.csNo, "1", AppSession.birthHour, AppSession.birthMinute);
			startRequest(requestId, api, params, "正在计算...");
		}
	}

	@Override
	protected void onSuccess(int requestCode) {
		if (requestCode == requestId) {
			if (parseResponse(getResult())) {
                showResult();
            } else {
                back();
            }
		}
	}

	@Override
	protected void onFailure(int requestCode) {
		// A failed request shows a short toast and closes the screen.
		if (requestCode == requestId) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onNetError(int requestCode) {
	}

	@Override
	protected void onTimeout(int requestCode) {
	}

}

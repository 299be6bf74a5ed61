/*
 * Keeps the user's session in static fields backed by one SharedPreferences file, so every caller
 * in the process sees the same account, stored password value and counter. saveAccount,
 * savePassword and saveLogin write the session, while loadSession, restoreSession and checkLogin
 * read it back. logout overwrites the stored values so later checks fail. nextCodeToken and
 * currentCode derive a code from the stored password value and the counter, which nextCodeToken
 * advances and saves on each call. The class also pulls digit runs from text, flags article
 * version changes and sends error codes and missing logins to ULogin.
 */
package com.example.mls.mdsliuyao.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.example.mls.mdsliuyao.user.AppState;
import com.example.mls.mdsliuyao.user.ULogin;

public class SessionManager
{
    private static String shareNotShowKey = "bzShareNotShow";
    private static String noteShowKey = "note_show";
    private static String loginTimeKey = "loginTime";
    private static String loginFlagKey = "loginFlag";
    private static String phoneNumberKey = "ppNumber";
    private static String passwordKey = "pwwdw";
    private static String mobileKey = "mmbilel";
    private static String counterKey = "dcode";
    private static String codeStringKey = "dcodstr";
	private static String prefsName = "lyUULogin";

	private static String account = "";

	/**
	 * Zero means no session: loadSession and hasSession both reject a counter of 0.
	 */
	private static long counter = 0;

	private static String codeString = "";

	/**
	 * Holds the Sha1Util.sha1Hex result that savePassword stored, not the raw password.
	 */
	private static String password = "";
    public static String userNumber = "";
    public static String gender = "男";
    public static int age = 18;
    public static String userName = "";
    public static String userRemark = "";
    public static String actionRegister = "reg";
    public static String actionUpdate = "upd";


	public static void setUserNumber(String number)
	{
		userNumber = number;
	}

	public static void saveAccount(String mobile, Context context)
	{
		account = mobile;
		SharedPreferences settings =
			context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(mobileKey, account);
		editor.commit();
	}

	public static String getAccount()
	{
		return account;
	}

	public static void saveCounter(Context context)
	{
		SharedPreferences settings =
			context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(counterKey, counter);
		editor.commit();
	}

	public static void updateCounter(long newCounter, Context context)
	{
		counter = newCounter;
		saveCounter(context);
	}

	/**
	 * If Sha1Util.sha1Hex throws, nothing is written, and the earlier value stays both in memory
	 * and in storage.
	 */
	public static void savePassword(String pwd, Context context)
	{
		try
		{
			password = Sha1Util.sha1Hex(pwd);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
		SharedPreferences settings =
			context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(passwordKey, password);
		editor.commit();
	}


	/**
	 * Re-reads the stored session first: with a stored counter of 5 the token gets counter 6 and
	 * code sha1Hex(password + "6"). The new counter is saved before the code is built, so it is
	 * not handed out twice even if building the code fails. Returns null when the session is
	 * incomplete.
	 */
	public static CodeToken nextCodeToken(Context context)
	{
		if(loadSession(context))
		{
			counter += 1;
			saveCounter(context);
			CodeToken newToken = new CodeToken();
			newToken.counter = counter;
			try
			{
				newToken.code = Sha1Util.sha1Hex(password + counter);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
			return newToken;
		}

		return null;
	}


	public static String currentCode(Context context)
	{
		if(loadSession(context))
		{
			try
			{
				return Sha1Util.sha1Hex(password + counter);

			}
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}


	public static long getCounter()
	{
		return counter;
	}

    /**
     * Resets only the in-memory fields; the stored preferences and account are left unchanged.
     */
    public static void clearSession()
    {
		userNumber = "";
		counter = 0;
		password = "000000000000000000000";
		codeString = "00000000000000000000";

		password = "";
		codeString = "";
    }

	/**
	 * Writes the whole in-memory session plus the login flag and time; checkLogin later looks for
	 * this flag.
	 */
	public static void saveLogin(Context context)
	{
		SharedPreferences settings =
			context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putString(passwordKey, password);
		editor.putString(mobileKey, account);
		editor.putLong(counterKey, counter);
		editor.putString(codeStringKey, codeString);
		editor.putString(loginFlagKey, "isLogon");
		editor.putLong(loginTimeKey,System.currentTimeMillis());
		editor.commit();
		AppState.loggedIn = true;
	}

	public static boolean loadSession(Context context)
	{
		SharedPreferences settings =
			context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);

		password = settings.getString(passwordKey, "");
		account = settings.getString(mobileKey,"");
		counter = settings.getLong(counterKey, 0);
		return account != null && account.length() >= 1 && password != null
				   && password.length() >= 1 && counter != 0;
	}

	/**
	 * Sets AppState.loggedIn without checking the values; checkLogin corrects it afterwards with
	 * hasSession.
	 */
	public static void restoreSession(Context context)
	{
		SharedPreferences settings =
			context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);

		password = settings.getString(passwordKey, "");
		account = settings.getString(mobileKey,"");
		counter = settings.getLong(counterKey, 0);
		AppState.loggedIn = true;
	}

    /**
     * Overwrites the stored password, counter, code string and flag rather than removing them. A
     * counter of 0 and a flag other than isLogon make checkLogin and loadSession fail from then
     * on.
     */
    public static void logout(Context context){
        SharedPreferences settings =
			context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putString(passwordKey, "000");
		editor.putLong(counterKey, 00);
		editor.putString(codeStringKey, "000000000");
		editor.putString(loginFlagKey, "00");
		editor.commit();
        AppState.loggedIn = false;
		Log.v("test","loginout");
		clearSession();
    }

	private static boolean hasSession()
	{
		return account != null && account.length() >= 1 && password != null
				   && password.length() >= 1 && counter != 0;
	}

	/**
	 * Trusts memory when AppState.loggedIn is set and the fields are complete. Otherwise only a
	 * stored isLogon flag leads to a restore, and the restored fields decide the result.
	 */
	public static boolean checkLogin(Context context)
	{
		if(AppState.loggedIn && hasSession()) return true;

		SharedPreferences settings =
			context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
		account = settings.getString(mobileKey, "");
		boolean logged = false;
		String flag = settings.getString(loginFlagKey, "");
		if (flag.equals("isLogon"))
		{
			restoreSession(context);
			logged = hasSession();
			if (logged) AppState.loggedIn = true;
			else{
                AppState.loggedIn = false;
            }
		}
		else{
            AppState.loggedIn = false;
        }
		return logged;
	}


	/**
	 * Returns the first run of digits: "ab123cd45" gives "123", and "ab12" gives "12" once the
	 * loop runs off the end. nLen only sets a minimum text length, below which null is returned.
	 * Text with no digit gives an empty substring, since start and end both stay 0.
	 */
	public static String extractDigits(String text, int nLen)
	{
		if (text == null)
			return null;
		int n = text.length();
		if (n < nLen)
			return null;
		char c;
		boolean bHasDigit = false;
		int start = 0, end = 0, i;
		for (i = 0; i < n; i++)
		{
			c = text.charAt(i);
			if (c >= '0' && c <= '9')
			{
				if (!bHasDigit)
				{
					bHasDigit = true;
					start = i;
				}
			}
			else
			{
				if (bHasDigit)
				{
					end = i;
					break;
				}
			}
		}

		// 数字一直延续到字符串末尾
		if (bHasDigit && i == n)
			end = n;
		if (end < start)
			return null;

		return text.substring(start, end);
	}

   static boolean firstShown=false;
   static String firstShowKey="bIFirstShow";
   static boolean firstRun=true;
	static  String lastNoteIdKey="iLastNId";
	static long baseArticleVersion=0;
	static long skillArticleVersion=0;
	static long sampleArticleVersion=0;
	public static boolean baseArticleUpdated=false;
	public static boolean skillArticleUpdated=false;
	public static boolean sampleArticleUpdated=false;
	static String baseArticleAtKey="lBaseArticAT";
	static String skillArticleAtKey="lSkillArticAT";
	static String sampleArticleAtKey="lSampleArticAT";
	/**
	 * A missing stored version reads as -1, so against a current version of 0 the matching flag
	 * turns true. A stored value equal to or above the current one leaves its flag false, and all
	 * three flags are reset first.
	 */
	public static  void loadArticleVersions(Context context){
		baseArticleUpdated=false;
		skillArticleUpdated=false;
		sampleArticleUpdated=false;
		SharedPreferences settings =
				context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);

		long lastBaseVersion = settings.getLong(baseArticleAtKey,-1);
		long lastSkillVersion=settings.getLong(skillArticleAtKey,-1);
		long lastSampleVersion=settings.getLong(sampleArticleAtKey,-1);
		if(lastBaseVersion<baseArticleVersion)
		{
			baseArticleUpdated=true;
		}
		if(lastSkillVersion<skillArticleVersion)
		{
			skillArticleUpdated=true;
		}
		if(lastSampleVersion<sampleArticleVersion)
		{
			sampleArticleUpdated=true;
		}

	}
	/**
	 * Returns true for codes 5 and 7, which it handles itself, and false for any other code, which
	 * it leaves to the caller. Code 5 replaces the current screen with ULogin; code 7 only shows a
	 * message.
	 */
	public static boolean handleErrorCode(int errCode, final Activity activity)
	{
		if(errCode==5)
		{
			AppState.loggedIn=false;
			Intent login=new Intent(activity,ULogin.class);
			activity.startActivity(login);
			activity.finish();
			return true;
		}
		else if(errCode==7)
		{
			AppState.loggedIn=false;
			// Some callers run this on a worker thread; the toast must be shown on the main thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity,"你的账号已被禁用",Toast.LENGTH_SHORT).show();
				}
			});
			return true;
		}
		return false;
	}

	/**
	 * Opens ULogin without finishing the caller and returns false, so the caller can stop its own
	 * work.
	 */
	public static boolean requireLogin(Activity activity)
	{
		if(!checkLogin(activity))
		{
			Intent login=new Intent(activity,ULogin.class);
			activity.startActivity(login);
			return false;
		}

		return true;
	}
}

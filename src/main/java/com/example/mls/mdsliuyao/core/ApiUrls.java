/*
 * Builds full server URLs and form parameter strings, and runs the HTTP requests that use them.
 * URL getters join baseUrl with a fixed path, and a few add a query string. Parameter builders
 * return a body with no leading '?'. The signed ones first ask SessionManager for a CodeToken and
 * return null when none is given. The fetch, post and upload methods join the whole response into
 * one string and return null on any exception. The static cookie is shared by fetchUrlWithCookie
 * and loadBitmap, so a session cookie set by either is sent by both; showImage runs loadBitmap
 * through BitmapLoadThread and ImageHandler.
 */
package com.example.mls.mdsliuyao.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ApiUrls {
    // 保存服务器通过set-cookie返回的会话cookie
    private static String cookie = "";
    /**
     * Only read when a CodeToken is requested from SessionManager; the URL getters and HTTP
     * methods do not need it.
     */
    Context context = null;

    public ApiUrls(Context c) {
        this.context = c;
    }

    /**
     * Read once per instance, when the object is built; every URL getter starts from this value,
     * so changing the system property later affects only new instances.
     */
    public String baseUrl = System.getProperty("mds.baseUrl", "http://www.paipan.example");
    public String paipanApkPath = "/mds_paipan/apk/mds_paipan.apk";

    public String imgPath = "/mds_liuyao_paipan/imgs/";
    public String imgSmallPath = "/mds_liuyao_paipan/imgs/img_s/";

    public String apiPath = "/mds_liuyao_paipan/api/";
    public String apkPathPrefix = "/mds_liuyao_paipan/apk/";
    public String apkFileName = "mds_liuyao_paipan.apk";

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getQueryVersionUrl() {
        // Result is baseUrl + apiPath + "query_version.php", so apiPath must keep its leading and
        // trailing slashes to give a well-formed URL.
        return getBaseUrl() + this.apiPath + "query_version.php";
    }

    public String getApkUrl() {
        return this.baseUrl + this.paipanApkPath;
    }

    // 查询版本
    public String getAppVersionUrl(String appName) {
        // appName goes into the query string as given; with appName "x" the result ends in
        // "/bzpp/user/query_version_bz?app_name=x".
        String url = "/bzpp/user/query_version_bz";
        url = url + "?app_name=" + appName;
        return getBaseUrl() + url;
    }

    /**
     * The account is appended without encoding, so it is sent exactly as passed.
     */
    public String getDaCodeUrl(String account) {
        String url = "/bzpp/user/QueryDACode";
        url = getBaseUrl() + url;
        String params;
        params = "?u_id=" + account;
        url = url + params;
        return url;
    }

    /**
     * All three values travel in the query string in the order u_id, u_pwd, u_dc; account "a", pwd
     * "p", code "c" gives "...?u_id=a&u_pwd=p&u_dc=c".
     */
    public String getLoginUrl(String account, String pwd, String code) {
        String url = "/bzpp/user/UUserLoginn";
        url = getBaseUrl() + url;

        String params;
        params = "?u_id=" + account;
        params += "&u_pwd=" + pwd;
        params += "&u_dc=" + code;
        url = url + params;
        return url;
    }

    public String getUpdatePwdUrl() {
        String url = "/bzpp/user/UbdatePwt";
        return getBaseUrl() + url;
    }

    /**
     * Builds the body that goes with getUpdatePwdUrl; with account "a", token counter 3, code "k"
     * and pwd "n" it returns "u_id=a&u_dc_l=3&u_dc_s=k&u_pwd_new=n".
     */
    public String getUpdatePwdParams(String account, String pwd) {
        String params;
        CodeToken codeToken = SessionManager.nextCodeToken(context);
        // A null token ends the build here, so callers must check for null before posting.
        if (null == codeToken) {
            return null;
        }

        params = "u_id=" + account;
        params += "&u_dc_l=" + codeToken.counter;
        params += "&u_dc_s=" + codeToken.code;
        params += "&u_pwd_new=" + pwd;

        return params;
    }

    public String getAlertUserNameUrl() {
        String url = "/bzpp/user/AlertUserName";
        return getBaseUrl() + url;
    }

    public String getUpdateNameParams(String account, String name) {
        String params;
        CodeToken codeToken = SessionManager.nextCodeToken(context);
        if (null == codeToken) {
            return null;
        }

        params = "u_id=" + account;
        params += "&u_dc_l=" + codeToken.counter;
        params += "&u_dc_s=" + codeToken.code;
        // Only the new name is percent-encoded, so spaces and non-ASCII text survive; "a b" is
        // sent as "a%20b".
        params += "&u_name_new=" + Uri.encode(name);

        return params;
    }

    public String getAlertUserAgeUrl() {
        String url = "/bzpp/user/AlertUserAge";
        return getBaseUrl() + url;
    }

    public String getUpdateAgeParams(String account, String age) {
        String params;
        CodeToken codeToken = SessionManager.nextCodeToken(context);
        if (null == codeToken) {
            return null;
        }

        params = "u_id=" + account;
        params += "&u_dc_l=" + codeToken.counter;
        params += "&u_dc_s=" + codeToken.code;
        // The age is passed on as the caller's string, unchanged.
        params += "&u_age_new=" + age;

        return params;
    }

    public String getAlertUserCityUrl() {
        String url = "/bzpp/user/AlertUserCity";
        return getBaseUrl() + url;
    }

    public String getUpdateCityParams(String account, String city) {
        String params;
        CodeToken codeToken = SessionManager.nextCodeToken(context);
        if (null == codeToken) {
            return null;
        }

        params = "u_id=" + account;
        params += "&u_dc_l=" + codeToken.counter;
        params += "&u_dc_s=" + codeToken.code;
        // The city is percent-encoded like the name, while the id and token fields are appended as
        // given.
        params += "&u_city_new=" + Uri.encode(city);

        return params;
    }

    public String getAlertUserSexUrl() {
        String url = "/bzpp/user/AlertUserSex";
        return getBaseUrl() + url;
    }

    public String getUpdateSexParams(String account, int sex) {
        String params;
        CodeToken codeToken = SessionManager.nextCodeToken(context);
        if (null == codeToken) {
            return null;
        }

        params = "u_id=" + account;
        params += "&u_dc_l=" + codeToken.counter;
        params += "&u_dc_s=" + codeToken.code;
        // The int sex value is written in decimal, e.g. 1 becomes "u_sex_new=1".
        params += "&u_sex_new=" + sex;

        return params;
    }

    public String getValidateCodeImgUrl() {
        String url = "/bzpp/user/ValidateCodeImg";
        String baseUrl = getBaseUrl();
        url = baseUrl + url;

        return url;
    }

    public String getValidateCodeDoLyUrl(String vCode, String mobile, String register) {
        String url = "/bzpp/user/ly/ValidateCodeDoLy";
        String baseUrl = getBaseUrl();
        url = baseUrl + url;

        String params;
        // These three values are appended unencoded after '?', in the order v_code, mobile, ru.
        params = "?v_code=" + vCode;
        params += "&mobile=" + mobile;
        params += "&ru=" + register;
        url = url + params;

        return url;
    }

    public String getValidateMbbUrl(String vCode, String mobile, String register, int type) {
        String url = "/bzpp/user/ValidateMbb";
        String baseUrl = getBaseUrl();
        url = baseUrl + url;

        String params;
        params = "?v_code=" + vCode;
        params += "&mobile=" + mobile;
        params += "&ru=" + register;
        // Same query as getValidateCodeDoLyUrl plus ut; type 2 adds "&ut=2".
        params += "&ut=" + type;
        url = url + params;

        return url;
    }

    public String getQueryUserSelfUrl(String account) {
        String url = "/bzpp/user/QueryUserSelf";
        url = getBaseUrl() + url;

        String params;
        params = "?u_id=" + account;
        url = url + params;

        return url;
    }

    public String getQueryUserSelfShareUrl() {
        String url = "/bzpp/user/QueryUserSelfShare";
        url = getBaseUrl() + url;

        return url;
    }

    /**
     * Unlike the builders that take an account argument, this one reads the account from
     * SessionManager.getAccount().
     */
    public String getDcParamsWithExtra(String extra) {
        String params;
        CodeToken codeToken = SessionManager.nextCodeToken(context);

        if (null == codeToken) {
            return null;
        }

        Log.v("test", "getADcParams param" + codeToken.counter);
        params = "u_id=" + SessionManager.getAccount();
        params += "&u_dc_l=" + codeToken.counter;
        params += "&u_dc_s=" + codeToken.code;
        // extra is joined after '&' as given, so it must already be in key=value form; an empty
        // extra leaves a trailing '&'.
        params += "&" + extra;

        return params;
    }

    /**
     * Returns just the id and token triple; null when no token is given.
     */
    public String getDcParams() {
        String params;
        CodeToken codeToken = SessionManager.nextCodeToken(context);

        if (null == codeToken) {
            return null;
        }

        Log.v("test", "getADcParams " + codeToken.counter);
        params = "u_id=" + SessionManager.getAccount();
        params += "&u_dc_l=" + codeToken.counter;
        params += "&u_dc_s=" + codeToken.code;

        return params;
    }

    public String getSubmitPracticeUrl() {
        String url = "/bzpp/user/ly/SubmitPracticeLy";
        String baseUrl = getBaseUrl();
        url = baseUrl + url;

        return url;
    }

    public String getQueryPracticeUrl() {
        String url = "/bzpp/user/ly/QueryAPracticeLy";
        String baseUrl = getBaseUrl();
        url = baseUrl + url;

        return url;
    }

    public String getQuerySinglePracticeUrl() {
        String url = "/bzpp/user/ly/QuerySinglePracticeLy";
        String baseUrl = getBaseUrl();
        url = baseUrl + url;

        return url;
    }

    public String getQueryRefuseNoteUrl() {
        String url = "/bzpp/user/ly/QueryRefuseNoteLy";
        String baseUrl = getBaseUrl();
        url = baseUrl + url;

        return url;
    }

    public String getDeleteSinglePracticeUrl() {
        String url = "/bzpp/user/ly/DeleteSinglePracticeLy";
        String baseUrl = getBaseUrl();
        url = baseUrl + url;

        return url;
    }

    public String getSubmitPracticeAnswerUrl() {
        String url = "/bzpp/user/ly/SubmitPracticeAnswerLy";
        String baseUrl = getBaseUrl();
        url = baseUrl + url;

        return url;
    }

    public String getUpdatePracticeAnswerUrl() {
        String url = "/bzpp/user/ly/UpdatePracticeAnswerLy";
        String baseUrl = getBaseUrl();
        url = baseUrl + url;

        return url;
    }

    public String getQueryPracticeHistoryUrl() {
        String url = "/bzpp/user/ly/QueryPracticeHistoryLy";
        String baseUrl = getBaseUrl();
        url = baseUrl + url;

        return url;
    }

    public String getQueryPracticeCtHistoryUrl() {
        String url = "/bzpp/user/ly/QueryPracticeCtHistoryLy";
        String baseUrl = getBaseUrl();
        url = baseUrl + url;

        return url;
    }

    public String getStaticSinglePracticeUrl() {
        String url = "/bzpp/user/ly/StaticSinglePracticeLy";
        String baseUrl = getBaseUrl();
        url = baseUrl + url;

        return url;
    }

    public String getUpCollectionUrl() {
        String url = "/bzpp/user/UpCollection";
        return getBaseUrl() + url;
    }

    public String getCollectionDbUrl(String fileName) {
        // The name gets an "sq_" prefix; fileName "a.db" gives baseUrl + "/collection_db/sq_a.db".
        String url = "/collection_db/sq_" + fileName;
        return getBaseUrl() + url;
    }

    public String getDeleteDbFileUrl() {
        String url = "/bzpp/user/DeleteDbFile";
        return getBaseUrl() + url;
    }

    public String getQueryPpShowMsgUrl() {
        String url = "/bzpp/user/ly/QueryPPShowMsgLy_M";
        return getBaseUrl() + url;
    }

    // 测算
    public String getQuerySingleCsResUrl() {
        String url = "/cesuan/QuerySingleCsRes";
        return getBaseUrl() + url;
    }

    /**
     * Token triple plus cs_id; csId 12 adds "&cs_id=12".
     */
    public String getCsResParams(int csId) {
        String params;
        CodeToken codeToken = SessionManager.nextCodeToken(context);

        if (null == codeToken) {
            return null;
        }

        params = "u_id=" + SessionManager.getAccount();
        params += "&u_dc_l=" + codeToken.counter;
        params += "&u_dc_s=" + codeToken.code;
        params += "&cs_id=" + csId;
        return params;
    }

    public String getAddToCsUrl() {
        String url = "/cesuan/AddToCs";
        return getBaseUrl() + url;
    }

    /**
     * The birth fields go out under the keys yal_both_year through yal_both_munite, then sex, zws,
     * cs_lx and cs_luck as given. Only uName is percent-encoded.
     */
    public String getBirthCsParams(int year, int month, int day, int hour, int minute, int sex, int zws, String csType, String csLuck, String uName) {
        String params;
        CodeToken codeToken = SessionManager.nextCodeToken(context);

        if (null == codeToken) {
            return null;
        }

        params = "u_id=" + SessionManager.getAccount();
        params += "&u_dc_l=" + codeToken.counter;
        params += "&u_dc_s=" + codeToken.code;

        params += "&yal_both_year=" + year;
        params += "&yal_both_month=" + month;
        params += "&yal_both_day=" + day;
        params += "&yal_both_hour=" + hour;
        params += "&yal_both_munite=" + minute;

        params += "&sex=" + sex;
        params += "&zws=" + zws;

        params += "&cs_lx=" + csType;
        params += "&cs_luck=" + csLuck;
        params += "&u_name=" + Uri.encode(uName);
        return params;
    }

    public String getAddToBasicCsUrl() {
        String url = "/cesuan/AddToBasicCs";
        return getBaseUrl() + url;
    }

    public String getConfirmCsUrl() {
        String url = "/cesuan/ConfirmCs";
        return getBaseUrl() + url;
    }

    /**
     * A token is requested and its absence yields null, but the returned body holds only u_id and
     * cs_no, not the token fields.
     */
    public String getCsNoParams(String csNo) {
        String params;
        CodeToken codeToken = SessionManager.nextCodeToken(context);

        if (null == codeToken) {
            return null;
        }

        params = "u_id=" + SessionManager.getAccount();
        params += "&cs_no=" + csNo;
        return params;
    }

    public String getConfirmBasicCsUrl() {
        String url = "/cesuan/ConfirmBasicCs";
        return getBaseUrl() + url;
    }

    public String getBasicAndOneLiuyearFreeUrl() {
        String url = "/cesuan/BasicAndOneLiuyearFree";
        return getBaseUrl() + url;
    }


    /**
     * Same body as getBirthCsParams up to zws, without the cs_lx, cs_luck and u_name fields.
     */
    public String getBasicCsParams(int year, int month, int day, int hour, int minute, int sex, int zws) {
        String params;
        CodeToken codeToken = SessionManager.nextCodeToken(context);

        if (null == codeToken) {
            return null;
        }

        params = "u_id=" + SessionManager.getAccount();
        params += "&u_dc_l=" + codeToken.counter;
        params += "&u_dc_s=" + codeToken.code;

        params += "&yal_both_year=" + year;
        params += "&yal_both_month=" + month;
        params += "&yal_both_day=" + day;
        params += "&yal_both_hour=" + hour;
        params += "&yal_both_munite=" + minute;

        params += "&sex=" + sex;
        params += "&zws=" + zws;

        return params;
    }

    public String getBasicAndOneLiuYearUrl() {
        String url = "/cesuan/BasicAndOneLiuYear";
        return getBaseUrl() + url;
    }

    /**
     * Needs no token, so it never returns null; the caller supplies userId instead of the session
     * account.
     */
    public String getCsTimeParams(String userId, String csNo, String type, int hour, int minute) {
        String params;

        params = "u_id=" + userId;
        params += "&cs_no=" + csNo;
        params += "&cs_type=" + type;
        params += "&new_hour=" + hour;
        params += "&new_minite=" + minute;

        return params;
    }

    public String getOneLuckUrl() {
        String url = "/cesuan/OneLuck";
        return getBaseUrl() + url;
    }

    /**
     * Like the two builders below, this takes no token and returns "u_id=...&cs_no=..." built from
     * the arguments.
     */
    public String getOneLuckParams(String userId, String csNo) {
        String params;

        params = "u_id=" + userId;
        params += "&cs_no=" + csNo;

        return params;
    }

    public String getTwoLiuYearUrl() {
        String url = "/cesuan/TwoLiuYear";
        return getBaseUrl() + url;
    }

    public String getTwoLiuYearParams(String userId, String csNo) {
        String params;

        params = "u_id=" + userId;
        params += "&cs_no=" + csNo;

        return params;
    }

    public String getRecentMarriageUrl() {
        String url = "/cesuan/RecentMarriage";
        return getBaseUrl() + url;
    }

    public String getRecentMarriageParams(String userId, String csNo) {
        String params;

        params = "u_id=" + userId;
        params += "&cs_no=" + csNo;

        return params;
    }

    public String getQueryCsListUrl() {
        String url = "/cesuan/QueryCsList";
        return getBaseUrl() + url;
    }

    // 会员
    public String getAddToLyMemberUrl() {
        String url = "/member/AddToLyMember";
        return getBaseUrl() + url;
    }

    /**
     * Token triple plus m_type; type 1 adds "&m_type=1". Returns null when no token is given.
     */
    public String getMemberTypeParams(int type) {
        String params;
        CodeToken codeToken = SessionManager.nextCodeToken(context);

        if (null == codeToken) {
            return null;
        }

        params = "u_id=" + SessionManager.getAccount();
        params += "&u_dc_l=" + codeToken.counter;
        params += "&u_dc_s=" + codeToken.code;
        params += "&m_type=" + type;
        return params;
    }

    public String getQueryCsFyUrl() {
        String url = "/cesuan/QueryCsFy";
        return getBaseUrl() + url;
    }

    public String getQueryMemberFyUrl() {
        String url = "/member/QueryMemberFy";
        return getBaseUrl() + url;
    }

    // 会员状态
    public String getQueryLySingleMemberStateUrl() {
        String url = "/member/QueryLySingleMemberState";
        return getBaseUrl() + url;
    }

    /**
     * No token is involved; userId "u" yields just "u_id=u".
     */
    public String getUserIdParams(String userId) {
        String params;
        params = "u_id=" + userId;
        return params;
    }

    // 会员提交
    public String getConformLyMemberAddUrl() {
        String url = "/member/ConformLyMemberAdd";
        return getBaseUrl() + url;
    }

    /**
     * No token; transNum and type become m_no and m_lx, appended as given.
     */
    public String getMemberAddParams(String userId, String transNum, int type) {
        String params;
        params = "u_id=" + userId;
        params += "&m_no=" + transNum;
        params += "&m_lx=" + type;
        return params;
    }

    // 捐赠
    public String getDonatorUrl() {
        String url = "/member/Donator";
        return getBaseUrl() + url;
    }

    /**
     * fee is concatenated with Java's double formatting, so 6 becomes "d_v=6.0" and very small or
     * large values may appear in exponent form.
     */
    public String getDonateParams(String appType, double fee) {
        String params;
        params = "a_lx=" + appType;
        params += "&d_v=" + fee;
        return params;
    }

    public String getQueryXlListUrl() {
        String url = "/xl/QueryXlList";
        return getBaseUrl() + url;
    }

    public String getQuerySubListUrl() {
        String url = "/xl/QuerySubList";
        return getBaseUrl() + url;
    }

    /**
     * Single field body; id 4 gives "xl_title_p=4".
     */
    public String getXlTitleParams(int id) {
        String params;
        params = "xl_title_p=" + id;
        return params;
    }

    public String getQuerySingleXlUrl() {
        String url = "/xl/QuerySingleXl";
        return getBaseUrl() + url;
    }

    /**
     * Single field body; id 7 gives "xl_id=7".
     */
    public String getXlIdParams(int id) {
        String params;
        params = "xl_id=" + id;
        return params;
    }

    // 通知
    public String getQuerySysNoteUrl() {
        String url = "/bzpp/user/QuerySysNote";
        return getBaseUrl() + url;
    }

    public String getQuerySingleSysNoteUrl() {
        String url = "/bzpp/user/QuerySingleSysNote";
        return getBaseUrl() + url;
    }


    /**
     * Sends a GET with the stored session cookie and records any new one from the reply. It
     * returns the body text, or null if opening, reading or parsing the URL fails.
     */
    private String fetchUrlWithCookie(String url) {
        String result = null;
        InputStream input = null;

        try {
            URL httpUrl = new URL(url);
            Log.v("getStrByUrlOnceS", "xxx " + httpUrl.getPath());
            HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            // The cookie header is left off while no session has been captured yet.
            if (cookie.length() > 0) {
                conn.setRequestProperty("cookie", cookie);
            }

            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // The request is sent here. A 4xx or 5xx status makes getInputStream throw, which ends
            // in the catch block and a null result.
            input = conn.getInputStream();

            // Headers are read only after the response arrives. Only the part before the first ';'
            // is kept, so "sid=abc; path=/" stores "sid=abc" and replaces any earlier value.
            String setcookie = conn.getHeaderField("set-cookie");
            if (setcookie != null) {
                int end = setcookie.indexOf(";");
                cookie = end >= 0 ? setcookie.substring(0, end) : setcookie;
                Log.v("test", "sid updated");
            }

            // readLine drops line terminators, so a multi-line body comes back as one string with
            // the lines run together.
            BufferedReader bufferReader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            StringBuffer strBuffer = new StringBuffer();
            String line = null;
            while ((line = bufferReader.readLine()) != null) {
                strBuffer.append(line);
            }

            result = strBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("test", "getStringByUrlS err");
            result = null;
        } finally {
            if (input != null) {
                // Closing is best-effort; a failure here is ignored and does not change the
                // result.
                try { input.close(); } catch (Exception e) { }
            }
        }
        return result;
    }

    /**
     * Same request and reading as fetchUrlWithCookie but it neither sends nor updates the session
     * cookie.
     */
    private String fetchUrl(String url) {
        HttpURLConnection conn;
        InputStream input = null;
        BufferedReader bufferReader;
        StringBuffer strBuffer;
        String line;
        String result = null;

        try {
            URL httpUrl = new URL(url);
            Log.v("getStringByUrlOnce", "xxx " + httpUrl.getPath());
            conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            input = conn.getInputStream();

            bufferReader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            strBuffer = new StringBuffer();
            line = null;
            while ((line = bufferReader.readLine()) != null) {
                strBuffer.append(line);
            }

            result = strBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (input != null) {
                try { input.close(); } catch (Exception e) { }
            }
        }
        return result;
    }

    public String fetchUrlWithRetry(String url) {
        // At most two attempts; the second runs only on null, so an empty body counts as success
        // and is returned at once.
        String result = fetchUrl(url);
        if (result == null) {
            Log.v("test", "failed once");
            result = fetchUrl(url);
        }
        return result;
    }

    public String fetchUrlSessionWithRetry(String url) {
        // Same two-attempt rule, through the cookie-aware fetch; a cookie set on the first attempt
        // is sent on the second.
        String result = fetchUrlWithCookie(url);
        if (result == null) {
            Log.v("getStringByUrlSession", "failed once");
            result = fetchUrlWithCookie(url);
        }
        return result;
    }

    /**
     * POSTs the raw bytes of the named file as the request body, with the file name carried in
     * headers, and returns the response text or null on any error such as a missing file.
     */
    public String uploadFile(String urlStr, String fileName) {
        String result = null;
        try {
            URL url = new URL(urlStr);
            URLConnection con = url.openConnection();
            HttpURLConnection urlCon = (HttpURLConnection) con;
            if (urlCon != null) {
                urlCon.setDoOutput(true);
                urlCon.setDoInput(true);
                // Chunked streaming sends the body in pieces as it is written, so no
                // Content-Length is needed and the whole file is never held in memory at once.
                urlCon.setChunkedStreamingMode(1024 * 1024);
                urlCon.setRequestMethod("POST");
                urlCon.setRequestProperty("connection", "Keep-Alive");
                urlCon.setRequestProperty("Charsert", "UTF-8");
                urlCon.setConnectTimeout(8000);
                urlCon.setReadTimeout(8000);
                File file = new File(fileName);
                urlCon.setRequestProperty("Content-Type", "multipart/form-data;file=" + file.getName());
                urlCon.setRequestProperty("filename", file.getName());

                // Both streams are closed by try-with-resources before the response is read; the
                // file is copied 1024 bytes per read until read returns -1.
                try (DataOutputStream ds = new DataOutputStream(urlCon.getOutputStream());
                     DataInputStream fis = new DataInputStream(new FileInputStream(file))) {
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    while ((length = fis.read(buffer)) != -1) {
                        ds.write(buffer, 0, length);
                    }
                    ds.flush();
                }

                // Reading the input stream completes the exchange; an error status throws and the
                // method returns null.
                try (InputStream inputStream = urlCon.getInputStream()) {
                    BufferedReader bis = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    StringBuffer strBuffer = new StringBuffer();
                    String line = null;
                    while ((line = bis.readLine()) != null) {
                        strBuffer.append(line);
                    }

                    result = strBuffer.toString();
                }
            }
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }

        return result;
    }

    public String postWithRetry(String url, String data) {
        // Two attempts at most; the second resends the same body when the first returns null.
        String result = postForm(url, data);
        if (result == null) {
            result = postForm(url, data);
        }
        return result;
    }

    /**
     * POSTs data as the body with 5-second connect and read timeouts and no cookie. It returns the
     * response text, or null on failure, including a null data argument.
     */
    public String postForm(String urlStr, String data) {
        Log.v("test", "post server:" + urlStr);
        String result = null;
        try {
            URL url = new URL(urlStr);
            URLConnection con = url.openConnection();
            HttpURLConnection urlCon = (HttpURLConnection) con;
            if (urlCon != null) {
                urlCon.setDoOutput(true);
                urlCon.setDoInput(true);
                urlCon.setRequestMethod("POST");
                urlCon.setRequestProperty("connection", "Keep-Alive");
                urlCon.setRequestProperty("Charsert", "UTF-8");
                urlCon.setConnectTimeout(5000);
                urlCon.setReadTimeout(5000);

                DataOutputStream ds = new DataOutputStream(urlCon.getOutputStream());
                // getBytes uses the platform default charset, so the bytes sent for non-ASCII text
                // depend on that charset.
                byte[] bytes = data.getBytes();
                ds.write(bytes, 0, bytes.length);
                ds.flush();
                // The output stream is closed before the response is requested, which finishes the
                // request body.
                ds.close();
                try (InputStream inputStream = urlCon.getInputStream()) {
                    BufferedReader bis = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    StringBuffer strBuffer = new StringBuffer();
                    String line = null;
                    while ((line = bis.readLine()) != null) {
                        strBuffer.append(line);
                    }
                    result = strBuffer.toString();
                }
            }
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Static so BitmapLoadThread can call it without an instance. It shares the session cookie
     * with fetchUrlWithCookie and returns null on any exception.
     */
    public static Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            if (cookie.length() > 0) {
                conn.setRequestProperty("cookie", cookie);
            }
            InputStream is = conn.getInputStream();

            String setcookie = conn.getHeaderField("set-cookie");
            if (setcookie != null) {
                int end = setcookie.indexOf(";");
                cookie = end >= 0 ? setcookie.substring(0, end) : setcookie;
                Log.v("test", "sid updated");
            }

            // decodeStream returns null when the bytes are not an image, so a reachable URL can
            // still give a null bitmap.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * action.onConfirm runs on the calling thread before the download starts. The image is then
     * set later through ImageHandler.
     */
    public static void showImage(ImageView image, String imgUrl, ActionListener action) {
        Log.v("test", "img code url " + imgUrl);
        action.onConfirm();
        // The handler uses the no-argument Handler constructor, which binds it to the calling
        // thread's Looper, so showImage must be called from a thread that has one, such as the
        // main thread.
        Handler handler = new ImageHandler(action, image);
        BitmapLoadThread loader = new BitmapLoadThread(imgUrl, handler);
        loader.start();
    }
}

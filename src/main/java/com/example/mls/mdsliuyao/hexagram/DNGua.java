/*
 * Casts a six-line hexagram with three virtual coins, started by the shake button or by shaking
 * the phone. Each throw has two steps: startThrow starts the coin animations and shows the cast
 * button, and finishThrow stops them, draws random faces and records one line through recordLine.
 * The busy flag and count keep throws one at a time and at most six. After the sixth line the
 * submit and cancel buttons appear. openResultPage then passes the built code string through
 * GuaSelection to ShowLiuYaoForm, and reset clears every counter and text for a fresh cast.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mls.mdsliuyao.R;

import java.util.Random;

public class DNGua extends Activity {
    Drawable yinDrawable = null;
    Drawable yangDrawable = null;
    ImageView coin1View = null;
    ImageView coin2View = null;
    ImageView coin3View = null;
    private AnimationDrawable animation1;
    private AnimationDrawable animation2;
    private AnimationDrawable animation3;
    /**
     * Number of throws started, raised in startThrow. Line labels, the six-throw limit and the
     * result buttons all depend on it.
     */
    int count = 0;
    Button shakeButton = null;
    Button castButton = null;
    Button submitButton = null;
    Button cancelButton = null;
    TextView resultText = null;
    TextView dateText = null;
    TextView questionText = null;
    TextView remainText = null;
    private SensorManager sensorManager;
    private ShakeSensorListener sensorListener;
    /**
     * Compared with the absolute value of each accelerometer axis in m/s². Gravity alone is about
     * 9.8 on one axis, so a phone lying still does not start a throw.
     */
    int shakeThreshold = 14;
    /**
     * True from startThrow until finishThrow. It stops the sensor from starting a second throw,
     * and it tells reset whether the coin animations need stopping.
     */
    boolean busy = false;
    /**
     * Raised in shakeCoins and used only for the remaining-throws text. It moves with count, and
     * reset zeroes both.
     */
    int throwIndex = 0;
    /**
     * One digit per line, with the bottom line first. Each digit is the number of yang faces in
     * that throw, 0 to 3.
     */
    String hexagramCode = "";
    /**
     * Each new line is put in front, so the text shows the latest, higher line at the top.
     */
    String resultLog = "";


    @Override
    protected void onPause(){
        // Unregistering in onPause stops shake detection while the page is not in the foreground;
        // onResume registers it again.
        sensorManager.unregisterListener(sensorListener);
        super.onPause();
    }

    @Override
    protected void onStop(){
        sensorManager.unregisterListener(sensorListener);
        super.onStop();
    }

    @Override
    protected void onResume(){
        // Uses the default accelerometer at normal delay. The listener comes from onCreate, which
        // runs before onResume.
        sensorManager.registerListener(sensorListener,sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dngua);


        ImageView backButton = findViewById(R.id.dngua_title_back_iv);
        backButton.setOnClickListener(new DNGuaBackClickListener(DNGua.this));

        yinDrawable = getResources().getDrawable(R.drawable.qian_ying);
        yangDrawable = getResources().getDrawable(R.drawable.qian_yang);
        coin1View = findViewById(R.id.dngua_qian1_iv);
        coin2View = findViewById(R.id.dngua_qian2_iv);
        coin3View = findViewById(R.id.dngua_qian3_iv);
        shakeButton = findViewById(R.id.dngua_yaoqian_btn);
        castButton = findViewById(R.id.dngua_touzhi_btn);
        submitButton = findViewById(R.id.dngua_pp_btn);
        cancelButton = findViewById(R.id.dngua_cancle_btn);
        resultText = findViewById(R.id.dngua_yaoresult_tv);
        dateText = findViewById(R.id.dngua_questiontime_tv);
        questionText = findViewById(R.id.dngua_questionfor_tv);
        remainText = findViewById(R.id.dngua_remainyaotime_tv);
        String question = GuaSelection.question;
        questionText.setText("占问: "+question);
        String date = "阳历";
        date += GuaSelection.year;
        date += "年";
        date += GuaSelection.month;
        date += "月";
        date += GuaSelection.day;
        date += "日";
        dateText.setText(date);
        remainText.setText("还需摇6次");

        // At the start only the shake button is visible, so the first action is always a shake.
        castButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);

        shakeButton.setOnClickListener(new ShakeClickListener(DNGua.this));
        castButton.setOnClickListener(new CastClickListener(DNGua.this));
        cancelButton.setOnClickListener(new CancelClickListener(DNGua.this));
        submitButton.setOnClickListener(new SubmitClickListener(DNGua.this));

        sensorManager=(SensorManager)getSystemService(SENSOR_SERVICE);
        sensorListener=new ShakeSensorListener();
    }



    /**
     * The shake button is hidden and the cast button shown, so the user can only finish this throw
     * next.
     */
    void startThrow(){
        busy=true;
        shakeCoins();
        count++;
        shakeButton.setVisibility(View.GONE);
        castButton.setVisibility(View.VISIBLE);
    }

    void finishThrow(){
        dropCoins();
        // After the sixth drop the shake button stays hidden, because recordLine has already shown
        // the submit and cancel buttons.
        if(count<6){
            shakeButton.setVisibility(View.VISIBLE);
        }
        castButton.setVisibility(View.GONE);
        busy = false;
    }

    void  shakeCoins(){
        Random r = new Random();

        coin1View.setImageResource(R.drawable.yao_dh1);
        animation1 = (AnimationDrawable)coin1View.getDrawable();
        animation1.start();

        // This number is only logged. The coin faces are drawn later in dropCoins.
        int ri = r.nextInt(4)+1;
        Log.v("test", "ri "+ri);

        coin2View.setImageResource(R.drawable.yao_dh1);
        animation2 = (AnimationDrawable)coin2View.getDrawable();
        animation2.start();

        ri = r.nextInt(4)+1;
        Log.v("test", "ri "+ri);

        coin3View.setImageResource(R.drawable.yao_dh1);
        animation3 = (AnimationDrawable)coin3View.getDrawable();
        animation3.start();
        throwIndex++;
        updateRemainText(throwIndex);
    }

    /**
     * Throws 1 to 6 show 5 down to 0 remaining, with empty text for 0. Any other value leaves the
     * text as it is.
     */
    void updateRemainText(int throwIndex){
        if(throwIndex==1){
            remainText.setText("还需摇5次");
        }
        if(throwIndex==2){
            remainText.setText("还需摇4次");
        }
        if(throwIndex==3){
            remainText.setText("还需摇3次");
        }
        if(throwIndex==4){
            remainText.setText("还需摇2次");
        }
        if(throwIndex==5){
            remainText.setText("还需摇1次");
        }
        if(throwIndex==6){
            remainText.setText("");
        }
    }

    void dropCoins(){
        // Counts yang faces, one per coin that lands on the second face.
        int lineType = 0;

        int face1 = new Random().nextInt(2);

        animation1 = (AnimationDrawable)coin1View.getDrawable();
        animation1.stop();
        if(face1==0){
            coin1View.setImageDrawable(yinDrawable);
        }else{
            coin1View.setImageDrawable(yangDrawable);
            lineType++;
        }

        int face2 = new Random().nextInt(2);

        // Thread.sleep blocks the calling thread for 100 ms when the face is 0 and 200 ms when it
        // is 1, before this coin stops.
        sleepMillis((face2+1)*100);

        animation2 = (AnimationDrawable)coin2View.getDrawable();
        animation2.stop();
        if(face2==0){
            coin2View.setImageDrawable(yinDrawable);
        }else{
            coin2View.setImageDrawable(yangDrawable);
            lineType++;
        }

        int face3 = new Random().nextInt(2);
        sleepMillis((face3+1)*100);

        animation3 = (AnimationDrawable)coin3View.getDrawable();
        animation3.stop();
        if(face3==0){
            coin3View.setImageDrawable(yinDrawable);
        }else{
            coin3View.setImageDrawable(yangDrawable);
            lineType++;
        }


        recordLine(lineType);

    }

    // lineType is the number of yang faces among the three coins
    void recordLine(int lineType){
        String yaoName="";
        if(count==1){
            yaoName = "初爻: ";
            cancelButton.setVisibility(View.VISIBLE);
        }
        if(count==2){
            yaoName = "二爻: ";
        }
        if(count==3){
            yaoName = "三爻: ";
        }
        if(count==4){
            yaoName = "四爻: ";
        }
        if(count==5){
            yaoName = "五爻: ";
        }
        if(count==6){
            yaoName = "六爻: ";
            showResultButtons();
        }
        if(lineType==0){
            hexagramCode  += "0";
            resultLog =  yaoName+"老阴"+"\n"+resultLog;
        }
        if(lineType==1){
            hexagramCode += "1";
            resultLog =  yaoName+"少阳"+"\n"+resultLog;
        }
        if(lineType==2){
            hexagramCode += "2";
            resultLog =  yaoName+"少阴"+"\n"+resultLog;
        }
        if(lineType==3){
            hexagramCode += "3";
            resultLog =  yaoName+"老阳"+"\n"+resultLog;
        }
        resultText.setText(resultLog);

    }

    void showResultButtons(){
        shakeButton.setVisibility(View.GONE);
        castButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the opening state. A throw cancelled before its coins drop is dropped too: the
     * cast button goes, the coins stop and busy is cleared.
     */
    void reset(){
        // Only a throw in progress has animations to stop. Before the first throw the animation
        // fields are still null, and busy is false.
        if(busy){
            animation1.stop();
            animation2.stop();
            animation3.stop();
            busy = false;
        }
        castButton.setVisibility(View.GONE);
        resultLog = "";
        count=0;
        throwIndex=0;
        hexagramCode="";
        resultText.setText("请摇钱");
        remainText.setText("还需摇6次");
        shakeButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }

    void openResultPage(){
        // Fewer than six lines opens nothing. The new reading is not collected yet.
        if(count>=6){

            GuaSelection.isCollected = false;
            // The code string goes to the result page as is. After six throws of 2, 1, 3, 0, 1, 2
            // it is "213012".
            GuaSelection.input = hexagramCode;
            Intent intent = new Intent(DNGua.this, ShowLiuYaoForm.class);
            startActivity(intent);
        }
    }



    void sleepMillis(long millis){
        try {
            Thread.sleep(millis);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private class ShakeSensorListener implements SensorEventListener {
        @Override
        public void onAccuracyChanged(Sensor sensor, int arg1) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType=event.sensor.getType();
            float[] values=event.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // A single axis over the threshold is enough, in either direction.
                if(Math.abs(values[0])>shakeThreshold||Math.abs(values[1])>shakeThreshold||Math.abs(values[2])>shakeThreshold) {
                    // only six throws make a hexagram
                    if(busy==false && count<6){
                        startThrow();
                    }
                }
            }
        }

    }

}

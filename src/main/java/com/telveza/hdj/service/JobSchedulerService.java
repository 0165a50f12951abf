/*
 * Scheduled job that does no work of its own. onStartJob posts the job's parameters to a handler,
 * and that handler calls jobFinished without rescheduling. Returning true keeps the job running
 * until the message is handled. onStopJob clears pending messages and returns false, so a stopped
 * job is not retried.
 */
package com.telveza.hdj.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class JobSchedulerService extends JobService {


    /**
     * Created without an explicit looper, so it binds to the thread that creates the service.
     * msg.obj must hold the JobParameters to finish.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            JobParameters jobParameters = (JobParameters) msg.obj;
            jobFinished(jobParameters, false);
            return true;
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, the system does not restart the service for plain start
        // commands.
        return JobService.START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {


        if(jobParameters != null){
           // finish the job asynchronously through the handler
            if(handler != null){
                handler.sendMessage(Message.obtain(handler,1,jobParameters));
            }

        }

        //onStartJob这个方法里面默认是在主线程里面执行的，所以这里不能做耗时操作，否则同样会发生ANR，因此需要在这个方法内执行相对应的异步操作，最后提一点，onStartJob方法的返回值要设置成true，true表示在onStartJob方法里面进行了异步操作，如果操作完了记得手动调用jobFinished方法结束当前任务的执行
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

package com.velnenor.external.app.kicker.extension;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.util.Log;

import com.sonyericsson.extras.liveware.aef.notification.Notification;
import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.notification.NotificationUtil;
import com.sonyericsson.xhs.R;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * A thread that consumes Runnables.
 */
public class RunnableConsumer extends LinkedBlockingDeque<Runnable> {
    /************************** Command List Constants **************************************/
    /** Displays the Match Calendar state */
    public static final int MATCH_CALENDAR = 1000;
    /** Displays the Group Phase List state */
    public static final int GROUP_PHASE_LIST = 1001;
    /** Displays the Knockout Phase List state */
    public static final int KNOCKOUT_PHASE_LIST = 1002;
    /** Displays the Custom Notification List state */
    public static final int CUSTOM_NOTIFICATION_LIST = 1003;
    /** Mark all messages as Read */
    public static final int MARK_ALL_AS_READ = 1004;


    /************************** Countries index **********************************************/
    
    public static final String[] GROUP_A = {"BRA","CRO","MEX","CMR"};
    public static final String[] GROUP_B = {"ESP", "NED", "CHI", "AUS   "};
    public static final String[] GROUP_C = {"COL", "GRE", "CIV", "JPN"};
    public static final String[] GROUP_D = {"URU", "CRC", "ENG", "ITA"};
    public static final String[] GROUP_E = {"SUI", "ECU", "FRA", "HON"};
    public static final String[] GROUP_F = {"ARG", "BIH", "IRN", "NGA"};
    public static final String[] GROUP_G = {"GER", "POR", "GHA", "USA"};
    public static final String[] GROUP_H = {"BEL", "ALG", "RUS", "KOR"};

    public static final String[] ALL_TEAMS = {"Algeria","Argentina"," Australia","Belgium","Bosnia-Herzegovina",
	    "Brazil","Camerrom","Chile","Colombia", "Costa Rica","Croatia","C\u00F4te d'Ivoire",
	    "Ecuador","England","France","Germany","Ghana","Greece","Honduras","Iran","Italy", 
	    "Japan","Mexico","Netherlands","Nigeria","Portugal","Russia","South Korea","Spain", 
	    "Switzerland","Uruguay","United States" }; 

       
    /**
     * NAMES and MESSAGE are parallel, and the same index picks the title and the text of one
     * sample event.
     */
    public static final String[] NAMES = {"GOAL!!!", "Emma Brown", "Match Start", "Prediction Result", "Yellow Card", "Red Card"};

    public static final String[] MESSAGE = {"Brazil scores to Spain", "Invated you to a new challenge groud called \"Coworkers\"", "Brazil vesus Italy is about to begin",
						    		"Check your prediction score", "Germany gets a yellow card", "Russia get red card"};
    /**
     * Serial version ID
     */
    private static final long serialVersionUID = -3756532826974071448L;
    /**
     * Log tag.
     */
    public static final String LOG_TAG = RunnableConsumer.class.getSimpleName();
    /**
     * The run flag.
     */
    private boolean mStayAlive = true;
    /**
     * The thread name.
     */
    private String mConsumerName = null;
    /**
     * The thread instance.
     */
    private Thread mConsumerThread;
    /**
     * The consumer is running.
     */
    volatile boolean mIsConsumerRunning = false;
    /**
     * Time interval in ms.
     */
    long mInterval = 60000;
    /**
     * The Extension context.
     */
    private Context mContext;
    /** The interaction id used to generate the messages */
    static int mInterationId = 0;

    /**
     * Constructor.
     * 
     * @param context The extension context.
     */
    public RunnableConsumer(final Context context) {
        super();
        mContext = context;
    }

    /**
     * The consumer runnable.
     */
    private final Runnable mConsumerRunnable = new Runnable() {

        @Override
        public void run() {
            // This flag is already set by startConsumer before the thread starts, and is set again
            // here on the worker thread.
            mIsConsumerRunning = true;
            // The working loop.
            while (true) {
                Runnable action;
                try {
                	// Halt until element is added into the queue.
                    action = take();
                    if (action != null) {
                        action.run();
                    }
                    // One cycle runs an event, waits mInterval (default 60000 ms, one minute) and
                    // then queues the next event. The loop therefore feeds itself, producing one
                    // event per interval. An interval of zero or less skips the wait.
                    if (mInterval > 0) {
                        Thread.sleep(mInterval);
                    }
                    addNextEvent();
                } catch (InterruptedException e) {
                    // An interrupt during take or sleep ends this thread. onConsumerStop then
                    // starts a new one unless mStayAlive was cleared first.
                    mIsConsumerRunning = false;
                    onConsumerStop();
                    return;
                }
            }
        };
    };

    /**
     * Start the consumer.
     */
    public synchronized void startConsumer() {
        // Any earlier stopConsumer is undone so that a later interrupt restarts the loop again.
        mStayAlive = true;
        if (!mIsConsumerRunning) {
            mIsConsumerRunning = true;
            mConsumerThread = new Thread(mConsumerRunnable);
            mConsumerThread.start();
            if (mConsumerName != null) {
                mConsumerThread.setName(mConsumerName);
            }
        }
        // Add action to the queue.
        addNextEvent();
    }

    /**
     * Stops the consumer from restarting after it has been interrupted.
     */
    public void stopConsumer() {
        // This does not interrupt the thread. The loop keeps producing events until an interrupt
        // arrives, and only then does it stay stopped.
        mStayAlive = false;
    };

    /**
     * Interrupt consumer instantly.
     */
    public void interruptConsumer() {
        // mStayAlive is cleared before the interrupt so that onConsumerStop does not restart the
        // thread.
        mStayAlive = false;
        if (mConsumerThread != null) {
            mConsumerThread.interrupt();
        }
    }

    /**
     * Sets interval between events.
     * 
     * @param ms the time interval between events in ms.
     */
    public void setInterva(long ms) {
        // The new value takes effect at the next sleep, not during one already in progress.
        mInterval = ms;
    }

    /**
     * Check if the consumer thread is running.
     * 
     * @return true is thread is running false if not.
     */
    public boolean isRunning() {
        return mIsConsumerRunning;
    }

    /**
     * Set the name of the consumer.
     * 
     * @param name the consumer name.
     */
    public void setName(final String name) {
        mConsumerName = name;
        if (mConsumerThread != null) {
            mConsumerThread.setName(mConsumerName);
        }
    }

    /**
     * Action performed onConsumerStop.
     */
    final void onConsumerStop() {
        // This runs on the dying worker thread after mIsConsumerRunning was cleared. startConsumer
        // therefore creates a fresh thread and also queues one more event.
        if (mStayAlive) {
            // add event
        	startConsumer();
        }
    }

    /**
     * Adds the next event to queue.
     */
    final void addNextEvent() {
    	
        add(new Runnable() {

            @Override
            public void run() {
                // generate Sample event.
                addData();
                // The index is static, so it is shared by all instances. It cycles 0, 1, 2, 3, 4,
                // 0, which means entry 5 of NAMES and MESSAGE is never shown.
                mInterationId ++;
                if (mInterationId > 4){
                	mInterationId = 0;
                }
                
            
            }
        });
    }

    final void addData(){
	
    
	LogUtils.d(LOG_TAG, "addData");

	
	String displayName = NAMES[mInterationId];
	String title = MESSAGE[mInterationId];
		
	long publishedTime = System.currentTimeMillis();
	long sourceId = NotificationUtil.getSourceId(mContext,"EXTENSION_SPECIFIC_ID_SAMPLE_NOTIFICATION");
	// When the id is -1, nothing is inserted and only an error is logged. The loop carries on with
	// the next event.
	if ( sourceId == -1){
	    Log.e(LOG_TAG,"Failed to insert data");
		
	} else {
	    String profileUri = ExtensionUtils.getUriString(mContext, R.drawable.ic_launcher);
	    // The key removes the exclamation marks and appends the time. For example, "GOAL!!!" at
	    // 1000 ms gives "GOAL1000".
	    String friendKey = displayName.replaceAll("!", "") + publishedTime;
	    ContentValues eventValues = new ContentValues();
	    eventValues.put("readStatus", false);
	    eventValues.put("display_name", displayName);
	    eventValues.put("message", title);
	    eventValues.put("personal", 1);
	    eventValues.put("profile_image_uri", profileUri);
	    eventValues.put("publishedTime", publishedTime);
	    eventValues.put("sourceId", sourceId);
	    eventValues.put("friend_key", friendKey);
	    // Insert failures are logged and swallowed so that the consumer thread keeps running.
	    try {
		mContext.getContentResolver().insert(Notification.Event.URI,eventValues);
		
	    } catch (IllegalArgumentException e) {
		Log.e(LOG_TAG, "Failed to insert event", e);
	    } catch (SecurityException e) {
		Log.e(LOG_TAG, "Failed to insert event, is Live Ware Manager installed?", e);
	    } catch (SQLException e) {
		Log.e(LOG_TAG,"Failed to insert event", e);
	    }

	}
	
    } 
    
    
    /**
	 * Sends a notification to the smart watch 2
	 * @param groupName The extension specific id of the source.
	 * @param displayName The title of the event.
	 * @param title The message of the event.
	 * @param publishedTime The published time of the event.
	 */
	private void sendNotification(final String groupName, final String displayName,
	        String title, long publishedTime) {

	    long sourceId = NotificationUtil.getSourceId(mContext,groupName);
	    if (sourceId == -1) {
	        Log.e(LOG_TAG, "Failed to insert data");
	    } else {
	        String profileUri = ExtensionUtils.getUriString(mContext, R.drawable.ic_launcher);
	        ContentValues eventValues = new ContentValues();
	        eventValues.put("readStatus", false);
	        // Unlike addData, the event name goes under "title" here, and no friend_key is set.
	        eventValues.put("title", displayName);
	        eventValues.put("message", title);
	        eventValues.put("personal", 1);
	        eventValues.put("profile_image_uri", profileUri);
	        eventValues.put("publishedTime", publishedTime);
	        eventValues.put("sourceId", sourceId);

	        try {
	            mContext.getContentResolver().insert(Notification.Event.URI,
	                    eventValues);
	        } catch (IllegalArgumentException e) {
	            Log.e(LOG_TAG, "Failed to insert event", e);
	        } catch (SecurityException e) {
	            Log.e(LOG_TAG,
	                    "Failed to insert event, is Live Ware Manager installed?", e);
	        } catch (SQLException e) {
	            Log.e(LOG_TAG, "Failed to insert event", e);
	        }
	    }
    }

}

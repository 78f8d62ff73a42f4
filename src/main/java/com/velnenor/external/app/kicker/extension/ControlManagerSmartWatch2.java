/*
 * Builds the watch's control manager and holds the state its controls share. The constructor
 * starts two web requests and loads up to 30 of the newest notification events into the caller's
 * circular list, counting the unread ones. It then creates the first control through reflection.
 * The group tables land in the caller's group map and the matches in the match store, through the
 * request listeners. Touch, list and key events go to the current control. A stack of intents
 * records earlier controls so back can rebuild them, and back on an empty stack stops the
 * extension. The group map and notification list are the caller's own instances, and the controls
 * read them through the getters.
 */
package com.velnenor.external.app.kicker.extension;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sonyericsson.extras.liveware.aef.notification.Notification;
import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlListItem;
import com.sonyericsson.extras.liveware.extension.util.control.ControlObjectClickEvent;
import com.sonyericsson.extras.liveware.extension.util.notification.NotificationUtil;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.data.KickerDataManager;
import com.velnenor.external.app.kicker.data.StoredMatch;
import com.velnenor.external.app.kicker.data.MatchStore;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Control manager, which takes care of button and touch events.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ControlManagerSmartWatch2 extends ControlManagerBase {

    /**
     * Log tag.
     */
    static final String LOG_TAG = ControlManagerSmartWatch2.class.getSimpleName();

    public static final Class<?> STANDING_CONTROL_EXTENSION_LIST = GroupPhaseControlExtensionList.class;
    public static final Class<?> MACHING_CONTROL_EXTENSION = MatchingControlExtension.class;
    public static final Class<?> MAIN_SCREEN_CONTROL_EXTENSION = SonyKickerMainControlScreen.class;

    /* The handler for the control. */
    private final Handler mHandler;
    // Keyed by group name and the same map the caller passed in; the groups listener clears and
    // refills it each time it has a non-empty response.
    HashMap<String, Group> mGroups;
    // Counted once in the constructor from loaded rows whose read status is "0". markAsRead lowers
    // it by one but not below zero, and markAllAsRead sets it to zero.
    private int mUnreadCount;
    /* Handler class used to handle broadcasts. */
    private final ExtensionBroadcastReceiver mReceiver;

    /**
     * Create a ControlManager of the supported size.
     *
     * @param context The context.
     * @param hostAppPackageName Package name of host application.
     * @param handler The handler to use
     * @param firstControlClass The first control class
     */
    public ControlManagerSmartWatch2(final Context context, final String hostAppPackageName,
            final Handler handler, final Class<?> firstControlClass, HashMap<String, Group> groups, CircularArrayList notificationList) {
        super(context, hostAppPackageName);
        mHandler = handler;
        mGroups = groups;
        // The caller's list is cleared first, so after construction it holds only the rows loaded
        // below, and the caller sees the same instance change.
        mNotificationList = notificationList;
        mNotificationList.clear();
        mUnreadCount = 0;
        // Both requests are started before the notification query; their results are handled in
        // the listeners of getGroupsInfo and getMatches, not here.
        getGroupsInfo();
        getMatches();
        Context mContenxt = mContext;
        // The column order fixes the indexes read below: 0 time, 1 image, 2 display name, 3
        // message, 4 friend key, 5 read status.
        String[] projection = {
                "publishedTime",
                "profile_image_uri",
                "display_name",
                "message",
                "friend_key", "readStatus"
        };
        //Which columns go into the WHERE clause
        String selection = NotificationUtil.getEventsSelection(mContext);
        String conversationID = null;
        if (!TextUtils.isEmpty(conversationID)) {
            selection += " AND (" + conversationID + ")";
        }

        //The sort order for the returned rows
        String sortOrder = "publishedTime";

        // The rows come sorted by publishedTime in ascending order, so reading starts at
        // moveToLast and walks back with moveToPrevious to visit the newest rows first.
        Cursor mCurs = mContenxt.getContentResolver().query(
                Notification.SourceEvent.URI,
                projection,
                selection,
                null,
                sortOrder);
        if (mCurs != null && mCurs.moveToLast()) {
            do {
                // Once 30 notifications are held, the remaining rows are still walked but skipped.
                // With 45 rows, the 30 newest are added and the other 15 are ignored, and only the
                // added rows count toward mUnreadCount.
                if (mNotificationList.size() < 30) {
                    CustomNotification notification = new CustomNotification();
                    notification.setTimeStamp(mCurs.getLong(0));
                    notification.setProfileImage(mCurs.getString(1));
                    notification.setTitle(mCurs.getString(2));
                    notification.setMessage(mCurs.getString(3));
                    notification.setId(mCurs.getString(4));
                    notification.setReadStatus(mCurs.getString(5));
                    if (notification.getReadStatus().equals("0")) {
                        mUnreadCount++;
                    }
                    mNotificationList.add(notification);
                }
            } while (mCurs.moveToPrevious());
        }
        // The cursor is closed after the loop whether or not any row was read; a null cursor
        // simply leaves the list empty.
        if (mCurs != null) {
            mCurs.close();
        }
        // This check runs after the requests and the query, so a null handler throws only once
        // those have already run.
        if (mHandler == null) {
            throw new IllegalArgumentException("handler == null");
        }
        mReceiver = new ExtensionBroadcastReceiver();
        mReceiver.registerReceivers();
        // createControl returns null when the class cannot be built, so mCurrentControl may be
        // null; each event forwarder below checks for that.
        mCurrentControl = createControl(new Intent(mContext, firstControlClass));
    }

    /**
     * Get handler for this control.
     *
     * @return Handler
     */
    protected Handler getHandler() {
        return mHandler;
    }

    /**
     * Get supported control width.
     *
     * @param context The context.
     * @return the width.
     */
    public static int getSupportedControlWidth(Context context) {
        // Taken from the dimension resource, so the value is in pixels for the running device.
        return context.getResources().getDimensionPixelSize(R.dimen.smart_watch_2_control_width);
    }

    /**
     * Get supported control height.
     *
     * @param context The context.
     * @return the height.
     */
    public static int getSupportedControlHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.smart_watch_2_control_height);
    }

    // Client -> Accessory

    /**
     * onListItemRequest.
     *
     * @param listId id of the list view.
     * @param position
     */
    @Override
    public void onRequestListItem(final int listId, final int position) {
        LogUtils.v(LOG_TAG, "onRequestListItem");
        // Each Client -> Accessory method logs the call and passes it on only while a current
        // control exists; when none exists the event is dropped.
        if (mCurrentControl != null) {
            mCurrentControl.onRequestListItem(listId, position);
        }
    }

    /**
     * onListItemClick.
     *
     * @param listItem the clicked {@link ControlListItem}
     * @param listId The id of the list view.
     * @param position The position of the list item.
     */
    @Override
    public void onListItemClick(final ControlListItem listItem,
            final int listId, final int position) {
        LogUtils.v(LOG_TAG, "onListItemClick");
        if (mCurrentControl != null) {
            mCurrentControl.onListItemClick(listItem, listId, position);
        }
    }

    /**
     * onListItemSelected.
     *
     * @param listItem the selected {@link ControlListItem}
     */
    @Override
    public void onListItemSelected(final ControlListItem listItem) {
        LogUtils.v(LOG_TAG, "onListItemSelected");
        if (mCurrentControl != null) {
            mCurrentControl.onListItemSelected(listItem);
        }
    }

    /**
     * onListRefreshRequest.
     *
     * @param listId The id of the list view
     */
    @Override
    public void onListRefreshRequest(final int listId) {
        LogUtils.v(LOG_TAG, "onListRefreshRequest");
        if (mCurrentControl != null) {
            mCurrentControl.onListRefreshRequest(listId);
        }

    }

    /**
     * onObjectClick.
     *
     * @param object the clicked {@link ControlObjectClickEvent}
     */
    @Override
    public void onObjectClick(final ControlObjectClickEvent object) {
        LogUtils.v(LOG_TAG, "onObjectClick");
        if (mCurrentControl != null) {
            mCurrentControl.onObjectClick(object);
        }
    }

    /**
     * onKey.
     *
     * @param action
     * @param keyCode
     * @param timeStamp
     */
    @Override
    public void onKey(final int action, final int keyCode, final long timeStamp) {
        LogUtils.v(LOG_TAG, "onKey");
        // the back key is delivered here
        if (action == 1
                && keyCode == 7) {
            LogUtils.d(LOG_TAG, "onKey() - back button intercepted.");
            onBack();
        } else {
            // Only action 1 with key code 7 is routed to onBack. Every other key goes to the base
            // class handler, and only while a current control exists.
            if (mCurrentControl != null) {
                super.onKey(action, keyCode, timeStamp);
            }
        }
    }

    /**
     * onMenuItemSelected.
     *
     * @param menuItem
     */
    @Override
    public void onMenuItemSelected(final int menuItem) {
        LogUtils.v(LOG_TAG, "onMenuItemSelected");
        if (mCurrentControl != null) {
            mCurrentControl.onMenuItemSelected(menuItem);
        }
    }
    /**
     * End Client -> Accessory methods//
     */

    public HashMap<String, Group> getHashGroups() {
        return mGroups;
    }

    // Shared with the controls through getNotificationList; a control that moves its current index
    // moves it for every reader.
    private CircularArrayList mNotificationList;

    public CircularArrayList getNotificationList() {
        return mNotificationList;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    // Sets readStatus to 1 on every stored event whose friend_key equals name. The unread count
    // drops by exactly one whatever the number of rows updated: 3 becomes 2, and 0 stays 0.
    public void markAsRead(String name) {
        ContentValues values = new ContentValues();
        values.put("readStatus", 1);
        NotificationUtil.updateEvents(mContext,
                values, "friend_key = ?",
                new String[]{name});
        if (mUnreadCount > 0) {
            mUnreadCount--;
        }
    }

    public int markAllAsRead() {
        // The count is zeroed whatever the update returns. The returned value is passed through
        // from NotificationUtil.markAllEventsRead.
        mUnreadCount = 0;
        return NotificationUtil.markAllEventsRead(mContext);
    }

    /**
     * Handles a back request from user.
     */
    public void onBack() {
        LogUtils.v(LOG_TAG, "onBack");

        // The last saved intent is popped and a new control is built from it, so the earlier
        // screen is created again rather than resumed.
        if (!mControlStack.isEmpty()) {
            ControlExtension control = createControl(mControlStack.pop());
            if (mCurrentControl != null && control != null) {
                String previousControllName = null;

                // The name of the control being left is handed to the new one; it stays null when
                // the current control is not a ManagedControlExtension.
                if (mCurrentControl instanceof ManagedControlExtension) {
                    previousControllName = ((ManagedControlExtension)mCurrentControl).getControlName();
                }

                if (control instanceof ManagedControlExtension) {
                    ((ManagedControlExtension)control).setPreviousControlName(previousControllName);
                }
            }

            startControl(control);
        } else { // Nothing left to go back to, so stop intercepting
            // With an empty stack, the receiver's unregister method is called and the extension is
            // asked to stop.
            if (mReceiver != null) {
                mReceiver.unregisterReceivers();
            }
            stopRequest();
        }
    }

    /**
     * Stack containing all the previous activities. Used to properly navigate
     * between ControlExtensions
     */
    private final Stack<Intent> mControlStack = new Stack<Intent>();

    /**
     * Start Control.
     *
     * @param intent Intent used to launch Control.
     */
    public void startControl(final Intent intent) {
        // Last control shall be the BACK control.
        addCurrentToControlStack();
        // The current control's intent is pushed before the new control is created, so a later
        // onBack returns to it.
        startControl(createControl(intent));
    }

    /**
     * Add current control to the control stack.
     */
    public void addCurrentToControlStack() {
        // Only a ManagedControlExtension exposes its intent; any other current control, or none,
        // leaves the stack unchanged.
        if (mCurrentControl != null && mCurrentControl instanceof ManagedControlExtension) {
            Intent intent = ((ManagedControlExtension) mCurrentControl).getIntent();
            // An intent whose EXTENSION_NO_HISTORY extra is true is not pushed, so back skips that
            // screen.
            if (intent.getBooleanExtra("EXTENSION_NO_HISTORY", false)) {
                LogUtils.d(LOG_TAG, "Not adding control to history stack");
            } else {
                LogUtils.d(LOG_TAG, "Adding control to history stack");
                // Save for later use (back)
                mControlStack.add(intent);
            }
        } else {
            LogUtils.w(LOG_TAG, "ControlManageronly supports ManagedControlExtensions");
        }
    }

    /**
     * Create an ExtensionControl.
     *
     * @param intent An Intent used to create the ExtensionControl
     * @return The created Control.
     */
    private ControlExtension createControl(
            final Intent intent) {
        ControlExtension mControl;
        Class<?> controlToInit = null;
        // The class is named by the intent's component. It needs a public constructor taking
        // (Context, String, ControlManagerSmartWatch2, Intent) and receives this manager as its
        // third argument.
        final ComponentName component = intent.getComponent();
        try {
            final String className = component.getClassName();
            LogUtils.d(LOG_TAG, "Class name:" + className);
            controlToInit = Class.forName(className);
            // Create constructor
            final Class[] parameterTypes = {
                    Context.class, String.class, ControlManagerSmartWatch2.class,
                    Intent.class
            };
            final Constructor constructor = controlToInit
                    .getConstructor(parameterTypes);
            if (constructor != null) {
                Object o = null;

                // Create new instance
                o = constructor.newInstance(mContext, mHostAppPackageName, this,
                        intent);

                // An object that is not a ManagedControlExtension is rejected with null, so every
                // control this method returns is managed.
                if (o instanceof ManagedControlExtension) {
                    mControl = (ManagedControlExtension) o;
                } else {
                    LogUtils.w(LOG_TAG, "Created object not a ManagedControlException");
                    return null;
                }
            } else {
                return null;
            }

        } catch (final SecurityException e) {
            // Each reflection failure is logged and turned into a null result rather than passed
            // to the caller.
            LogUtils.w(LOG_TAG, "ControlManager: Failed in creating control", e);
            return null;
        } catch (final NoSuchMethodException e) {
            LogUtils.w(LOG_TAG, "ControlManager: Failed in creating control", e);
            return null;
        } catch (final IllegalArgumentException e) {
            LogUtils.w(LOG_TAG, "ControlManager: Failed in creating control", e);
            return null;
        } catch (final InstantiationException e) {
            LogUtils.w(LOG_TAG, "ControlManager: Failed in creating control", e);
            return null;
        } catch (final IllegalAccessException e) {
            LogUtils.w(LOG_TAG, "ControlManager: Failed in creating control", e);
            return null;
        } catch (final InvocationTargetException e) {
            LogUtils.w(LOG_TAG, "ControlManager: Failed in creating control", e);
            return null;
        } catch (final ClassNotFoundException e) {
            LogUtils.w(LOG_TAG, "ControlManager: Failed in creating control", e);
            return null;
        }

        return mControl;
    }

    /*
     * Get matches from webservice
     */
    public void getMatches() {
        // Asks the web service for all matches; the listener acts only on status 200, and any
        // other status changes nothing.
        KickerRequestObject requestObject = new KickerRequestObject(HttpMethod.GET,
                KickerRequestTask.buildUrl("/public/match/allMatches"),
                null, 0);
        KickerRequestTask task = new KickerRequestTask(requestObject,
                new TaskCompleteListener() {

                    @Override
                    public void onTaskComplete(String response, int statusCode, int requestCode) {
                        if (statusCode == 200) {
                            try {
                                // The JSON array is read into Matches objects with Gson and
                                // converted one by one into StoredMatch records, whose data is
                                // saved in the match store.
                                JSONArray json = new JSONArray(response);

                                Gson gson = new Gson();
                                ArrayList<Matches> clubs =
                                        gson.fromJson(json.toString(),
                                                new TypeToken<ArrayList<Matches>>() {
                                                }
                                                        .getType());

                                StoredMatch match;
                                MatchStore matchStore = KickerDataManager.getInstance().getMatchStore();
                                for (Matches match1 : clubs) {

                                    // The match number is turned into an Integer, and an empty
                                    // string fills the second argument.
                                    match = new StoredMatch
                                            (Integer.valueOf(match1.number),
                                                    "",
                                                    match1.date,
                                                    match1.local,
                                                    match1.homeTeamId,
                                                    match1.homeTeamCode,
                                                    match1.homeTeamScore,
                                                    match1.awayTeamId,
                                                    match1.awayTeamCode,
                                                    match1.awayTeamScore,
                                                    match1.roundType,
                                                    match1.roundName,
                                                    match1.ended);
                                    StringBuilder builder = new StringBuilder();
                                    builder.append(match.getHomeTeamCode());
                                    builder.append(" ");
                                    builder.append(match.getHomeTeamScore());
                                    builder.append(" x ");
                                    builder.append(match.getAwayTeamScore());
                                    builder.append(" ");
                                    builder.append(match.getAwayTeamCode());
                                    matchStore.save(match.getData());
                                }
                            } catch (JSONException e) {
                                // A JSON error stops the loop, but matches saved before it stay
                                // stored and the refresh broadcast below is still sent.
                                e.printStackTrace();
                            }
                            // The broadcast goes out after any status-200 response, including one
                            // that held no matches.
                            Intent intent = new Intent();
                            intent.setAction("com.velnenor.external.app.kicker.extension.REFRESH_MATCHES");
                            mContext.sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void onCommandFinished(boolean isOpen) {
                    }
                });
        task.execute();
    }

    /**
     * Get Group Detailed Info from webservice
     */
    public void getGroupsInfo() {
        // Asks the web service for the group tables. A 200 response is cached in preferences; any
        // other status falls back to the last cached response, or to an empty string if none was
        // cached.
        KickerRequestObject requestObject = new KickerRequestObject(HttpMethod.GET,
                KickerRequestTask.buildUrl("/public/table/all"), null, 0);
        KickerRequestTask task = new KickerRequestTask(requestObject,
                new TaskCompleteListener() {

                    @Override
                    public void onTaskComplete(String response, int statusCode, int requestCode) {
                        StringBuilder builder1 = new StringBuilder();
                        builder1.append("onTaskComplete: ");
                        builder1.append(statusCode);
                        builder1.append(" request code: ");
                        builder1.append(requestCode);
                        if (statusCode == 200) {
                            PreferenceUtils.put("com.velnenor.external.app.kicker.extension.GROUP_DETAILS",
                                    response);
                        } else {
                            response = PreferenceUtils.getString("com.velnenor.external.app.kicker.extension.GROUP_DETAILS",
                                    "");
                        }

                        // With no usable response, mGroups keeps its old contents and no broadcast
                        // is sent.
                        if (!response.isEmpty()) {
                            // The map is cleared before parsing, so on a JSON error only the
                            // groups parsed before the error remain.
                            mGroups.clear();
                            try {
                                JSONArray jsonGroup = new JSONArray(response);
                                for (int i = 0; i < jsonGroup.length(); i++) {
                                    // Each array element's "teams" array builds one Group, which
                                    // is sorted and stored under its group name; a later group
                                    // with the same name replaces an earlier one.
                                    JSONObject jsonObject = jsonGroup.getJSONObject(i);
                                    JSONArray jsonTeams = jsonObject.getJSONArray("teams");
                                    Group group = new Group();
                                    group.parseJson(jsonTeams);
                                    group.sortTeams();
                                    mGroups.put(group.getGroupName(), group);
                                }
                            } catch (JSONException e) {
                                Log.w(LOG_TAG, e.toString());
                            }
                            // The refresh broadcast is sent whenever there was a non-empty
                            // response, even if parsing failed.
                            Intent intent = new Intent();
                            intent.setAction("com.velnenor.external.app.kicker.extension.REFRESH GROUPS");
                            mContext.sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void onCommandFinished(boolean isOpen) {
                    }
                });
        task.execute();
    }

    /**
     * Handles broadcasts for the current control.
     */
    class ExtensionBroadcastReceiver extends BroadcastReceiver {

        /**
         * Not used.
         */
        public void registerReceivers() {
        }

        /**
         * Not used.
         */
        public void unregisterReceivers() {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Any received intent is passed to the current control's handleBroadcast when that
            // control is a ManagedControlExtension; otherwise it is dropped.
            if (mCurrentControl != null && mCurrentControl instanceof ManagedControlExtension) {
                ((ManagedControlExtension) mCurrentControl).handleBroadcast(intent);
            }
        }

    }
}

/*
 * Fills the overlay with a Button that toggles playback through BaseOverlayView.toggle. It
 * implements the base's start, stop and release hooks around one lazily created MediaPlayer. start
 * creates the player on first use and registers _stopper with MediaPlaybackManager, which stops
 * any other playing overlay. It then plays, relabels the button and posts a notification. stop
 * pauses, relabels, unregisters and cancels the notification, and does nothing when not playing.
 * release frees the player, so the next start opens the media again with a new one.
 */
package com.pelvatia.weekly.content.overlays;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.Button;
import android.widget.RemoteViews;

import com.pelvatia.weekly.R;
import com.pelvatia.weekly.content.MediaPlaybackManager;
import com.pelvatia.weekly.content.overlays.binding.OverlayBindingActionService;
import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;
import com.pelvatia.weekly.foliomodel.AudioOverlay;
import com.pelvatia.weekly.image.BitmapFactory;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Orientation;
import com.pelvatia.weekly.signal.SignalFactory;
import com.pelvatia.weekly.utils.ActivityLifecycleService;
import com.pelvatia.weekly.utils.BitmapUtils;
import com.pelvatia.weekly.utils.MediaUtils;
import com.pelvatia.weekly.utils.concurrent.BackgroundExecutor;
import com.pelvatia.weekly.utils.concurrent.ThreadUtils;

/**
 * Plays an audio overlay through a play/pause control, one media overlay at a time; while it
 * plays, a notification names it.
 */
public class AudioOverlayView extends BaseOverlayView {
    private static final String CHANNEL_ID = "audio_overlays";

    private final AudioOverlay _audio;
    private final MediaUtils _mediaUtils;
    private final MediaPlaybackManager _mediaManager;
    private final Button _control;
    /**
     * A single fixed Runnable, because MediaPlaybackManager matches play and stopped by identity;
     * a fresh method reference on each call could be a different object and would never match.
     */
    private final Runnable _stopper = this::stop;
    private MediaPlayer _player;
    private boolean _playing;

    public AudioOverlayView(Context context, Article article, AudioOverlay overlay, Orientation orientation, OverlayBindingActionService bindingService, BackgroundExecutor executor, ActivityLifecycleService activityLifecycleService, ThreadUtils threadUtils, MediaUtils mediaUtils, MediaPlaybackManager mediaManager, BitmapFactory bitmapFactory, BitmapUtils bitmapUtils, SignalFactory signalFactory) {
        super(context, article, overlay, bindingService, overlay.autoStart, overlay.delay, executor, activityLifecycleService, signalFactory);
        _audio = overlay;
        _mediaUtils = mediaUtils;
        _mediaManager = mediaManager;
        _control = new Button(context);
        _control.setText(R.string.overlays_play);
        // Passes the current state, so a tap while playing stops and any other tap starts.
        _control.setOnClickListener(view -> toggle(_playing));
        addView(_control, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void start() {
        if (_player == null) {
            // MediaPlayer.create returns null when the media cannot be opened; the overlay then
            // stays stopped, and a later start tries again.
            _player = MediaPlayer.create(getContext(), _mediaUtils.getMediaUri(_article, _audio.url));
            if (_player == null) {
                DpsLog.w(DpsLogCategory.OVERLAYS, "AudioOverlayView: can't play %s", _audio.url);
                return;
            }
            // Completion ends playback the same way a tap does: the button shows Play, the manager
            // entry is removed and the notification is cancelled.
            _player.setOnCompletionListener(player -> stop());
        }
        // Registered before playing so the overlay playing before is stopped first; re-registering
        // this same overlay stops nothing.
        _mediaManager.play(_stopper);
        _player.start();
        _playing = true;
        _control.setText(R.string.overlays_pause);
        // The overlay id is the notification tag and 1 the fixed id, so each overlay has at most
        // one notification and stop cancels it by the same pair.
        notificationManager().notify(_audio.id, 1, buildNotification());
    }

    @Override
    protected void stop() {
        // The guard matters because the base calls stop on every move out of view and on activity
        // pause, often while nothing plays.
        if (_playing) {
            _player.pause();
            _playing = false;
            _control.setText(R.string.overlays_play);
            _mediaManager.stopped(_stopper);
            notificationManager().cancel(_audio.id, 1);
        }
    }

    @Override
    protected void release() {
        // Does not stop first; the base calls stop before each delegate state change that can lead
        // here.
        if (_player != null) {
            _player.release();
            _player = null;
        }
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private android.app.Notification buildNotification() {
        // The factory's notification methods use none of its injected members.
        OverlayFactory factory = new OverlayFactory();
        RemoteViews views = factory.getViewForAudioNotification();
        // The title is the last path segment of the overlay's URL, so a URL ending in
        // audio/track.mp3 shows track.mp3.
        views.setTextViewText(R.id.audio_title, Uri.parse(_audio.url).getLastPathSegment());
        views.setTextViewText(R.id.audio_state, getResources().getString(R.string.overlays_playing));
        NotificationCompat.Builder builder = factory.getBuilderForAudioNotification(getContext())
                .setSmallIcon(android.R.drawable.ic_media_play).setContent(views).setOngoing(true);
        // From Android 8 a notification needs a channel; creating a channel with the same id again
        // is allowed, so this runs for each notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager().createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getResources().getString(R.string.overlays_audio), NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId(CHANNEL_ID);
        }
        return builder.build();
    }
}

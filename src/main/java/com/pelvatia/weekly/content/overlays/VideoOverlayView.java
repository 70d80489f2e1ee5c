/*
 * Plays a video overlay in a VideoView. load sets the URI resolved by MediaUtils. start registers
 * _stopper with MediaPlaybackManager, then seeks to the saved position and plays. stop saves the
 * position, pauses, and tells the manager. release stops playback, and a click passes the view
 * model's playing flag to the inherited toggle. The view model holds the position and playing flag
 * that start and stop read and write.
 */
package com.pelvatia.weekly.content.overlays;

import android.content.Context;
import android.widget.VideoView;

import com.pelvatia.weekly.content.MediaPlaybackManager;
import com.pelvatia.weekly.content.overlays.binding.OverlayBindingActionService;
import com.pelvatia.weekly.folioview.model.VideoOverlayViewModel;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Orientation;
import com.pelvatia.weekly.signal.SignalFactory;
import com.pelvatia.weekly.utils.ActivityLifecycleService;
import com.pelvatia.weekly.utils.MediaUtils;
import com.pelvatia.weekly.utils.concurrent.BackgroundExecutor;

/**
 * Plays a video overlay in a VideoView on a tap or on auto start, one media overlay at a time;
 * its position is kept in its view model when it stops.
 */
public class VideoOverlayView extends BaseOverlayView {
    private final VideoOverlayViewModel _viewModel;
    private final VideoView _videoView;
    /**
     * A field initializer, so the manager is taken from the graph after the superclass constructor
     * has returned.
     */
    private final MediaPlaybackManager _mediaManager = graph().get(MediaPlaybackManager.class);
    /**
     * One Runnable instance is passed to both play and stopped, so the manager sees the same
     * object each time; running it calls this view's stop.
     */
    private final Runnable _stopper = this::stop;

    public VideoOverlayView(Context context, Article article, VideoOverlayViewModel viewModel, Orientation orientation, OverlayBindingActionService bindingService, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
        // Auto start and its delay come from the overlay itself, and the BackgroundExecutor is
        // taken from the graph.
        super(context, article, viewModel.overlay, bindingService, viewModel.overlay.autoStart, viewModel.overlay.delay,
                graph().get(BackgroundExecutor.class), activityLifecycleService, signalFactory);
        _viewModel = viewModel;
        _videoView = new VideoView(context);
        addView(_videoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setOnClickListener(view -> toggle(_viewModel.playing));
    }

    @Override
    protected void load() {
        _videoView.setVideoURI(graph().get(MediaUtils.class).getMediaUri(_article, _viewModel.overlay.url));
    }

    @Override
    protected void release() {
        _videoView.stopPlayback();
    }

    @Override
    protected void start() {
        // The manager is told before playback begins, and receives this overlay's stopper.
        _mediaManager.play(_stopper);
        // Resumes from the position saved by the last stop.
        _videoView.seekTo(_viewModel.position);
        _videoView.start();
        _viewModel.playing = true;
    }

    @Override
    protected void stop() {
        // Guarded so that a stop while not playing neither overwrites the saved position nor
        // reports stopped twice.
        if (_viewModel.playing) {
            _viewModel.position = _videoView.getCurrentPosition();
            _videoView.pause();
            _viewModel.playing = false;
            _mediaManager.stopped(_stopper);
        }
    }
}

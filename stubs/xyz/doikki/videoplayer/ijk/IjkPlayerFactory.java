// Stand-in for DKVideoPlayer's xyz.doikki.videoplayer.ijk.IjkPlayerFactory: hands on to dkplayer-java's Android MediaPlayer factory.
package xyz.doikki.videoplayer.ijk;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;

public class IjkPlayerFactory extends AndroidMediaPlayerFactory {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }
}

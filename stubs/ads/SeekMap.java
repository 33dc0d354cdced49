// Stand-in for ExoPlayer's SeekMap (type only).
package ads;

public interface SeekMap {
}

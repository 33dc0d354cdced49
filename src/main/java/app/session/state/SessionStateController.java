/*
 * Holds a state listener, configuration, tracker and CircleDrawer. The constructor sets only the
 * configuration and a CircleDrawer built from it, so listener and tracker start out null.
 */
package app.session.state;

public class SessionStateController {

    public StateListener listener;

    public setup.Configuration config;

    public tracking.Tracker tracker;

    public app.indicator.CircleDrawer monitor;

    public SessionStateController(setup.Configuration configuration) {
        config = configuration;
        monitor = new app.indicator.CircleDrawer(configuration);
    }


    public interface StateListener {

        void onStateChanged(int state);
    }
}

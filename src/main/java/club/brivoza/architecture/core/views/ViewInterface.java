package club.brivoza.architecture.core.views;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**
 * What a screen offers its controller: actions go up through the listener, content comes down
 * through onDisplayContent.
 */
public interface ViewInterface {

    void setActionListener(Callback<Action> listener);

    Object getProperty(String propertyName);

    void onDisplayContent(int id, Object content);
}

/*
 * Gives the ViewInterface methods empty defaults on top of AppCompatActivity. No listener is
 * stored, every property lookup returns null and display changes are ignored, so subclasses
 * override only what they support.
 */
package club.brivoza.learn.words.units.base.activity;

import android.support.v7.app.AppCompatActivity;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public abstract class BaseViewActivity extends AppCompatActivity implements ViewInterface {


    @Override
    public void setActionListener(Callback<Action> listener) {

    }

    @Override
    public Object getProperty(String propertyName) {
        return null;
    }

    @Override
    public void onDisplayContent(int action, Object content) {

    }
}

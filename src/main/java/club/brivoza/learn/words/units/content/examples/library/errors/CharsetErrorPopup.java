/*
 * Sets up a one-button popup for the charset error: after the base constructor takes the
 * controller and parent callback, it shows the charset title, passes the charset message to
 * showFabButtons and the OK label to dispatchClick.
 */
package club.brivoza.learn.words.units.content.examples.library.errors;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.one_button.OneButtonPopupUnit;

public class CharsetErrorPopup extends OneButtonPopupUnit
	{
	public CharsetErrorPopup (Controller controller, Callback<Boolean> parentFinishCallback)
		{
		super (controller, parentFinishCallback);
		showTitle (R.string.library_error_charset_title);

		showFabButtons (R.string.library_error_charset_message);

		dispatchClick (R.string.button_ok);
		}

	/**
	 * Both refresh hooks call finish with null, so a settings or stats refresh finishes this popup
	 * rather than updating it.
	 */
	@Override
	protected void refreshSettingsState()
		{
		finish (null);
		}

	@Override
	protected void refreshStats()
		{
		finish (null);
		}
	}

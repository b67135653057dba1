/*
 * A custom on-screen keyboard view with three layouts (digits, lowercase letters, uppercase
 * letters) that types into a single bound tztEditText. showKeyboard stores the target field and
 * layout, then posts message 1 to pHandler. The handler binds the field through setEditView,
 * selects the numeric layout, makes the view visible and scrolls the layout when the field would
 * sit under the keyboard. hideKeyboard posts message 2, which hides the view and undoes that
 * scroll. Key presses reach onKey in keyBoardActionListener, which edits the field's text at the
 * cursor, switches layouts, confirms input or hands over to the system keyboard. The shared state
 * is mEditText, mLayoutBase and the mScrollTo/mScrollToValue pair.
 */
package com.allaza.android.simple.tool;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.layout.JYBuyOrSell;
import com.allaza.android.simple.layout.SearchStock;
import com.allaza.android.simple.layout.TztServerUpdate;

public class TztKeyBoardView extends KeyboardView
{
	/**
	 * The three layouts are built once in the constructor, and setKeyBoardType swaps between them.
	 * keyboardNum's height is also used by the show handler to correct a keyboard position that is
	 * too small.
	 */
	private android.inputmethodservice.Keyboard keyboardNum;
	private android.inputmethodservice.Keyboard keyboardABCBIG;
	private android.inputmethodservice.Keyboard keyboardABCSMALL;
	private Context mContext;
	private tztEditText mEditText;
	private LayoutBase mLayoutBase;
	/**
	 * Recomputed from the field's input type in setEditView and again on every key press, so a
	 * type change made between presses is picked up.
	 */
	private boolean mIsPwd;
	/**
	 * Set only when the show handler has scrolled the layout. It stops a second show from
	 * scrolling again and tells the hide handler that it must scroll back to 0.
	 */
	private boolean mScrollTo = false;
	private int mScrollToValue = -1;

	
	public TztKeyBoardView(Context context)
	{
		this(context, null);
	}

	/**
	 * Loads all three keyboards from layout ids looked up by name and then registers the key
	 * listener. The one-argument constructor delegates here.
	 */
	public TztKeyBoardView(Context context, AttributeSet attr)
	{
		super(context, attr);
		keyboardNum = new Keyboard(context, Pub.getLayoutID(context, "tzt_keynumcontent"));
		keyboardABCBIG = new Keyboard(context, Pub.getLayoutID(context, "tzt_keyabcbigcontent"));
		keyboardABCSMALL = new Keyboard(context, Pub.getLayoutID(context, "tzt_keyabcsmallcontent"));
		mContext = context;
		onListenerKeyBoard();
	}

	public TztKeyBoardView(Context context, AttributeSet attrs, int defStyle)
	{
		// Field initializers such as keyBoardActionListener and pHandler run after this super call
		// and before the lines below, so the listener already exists when onListenerKeyBoard
		// registers it.
		super(context, attrs, defStyle);
		keyboardNum = new Keyboard(context, Pub.getLayoutID(context, "tzt_keynumcontent"));
		keyboardABCBIG = new Keyboard(context, Pub.getLayoutID(context, "tzt_keyabcbigcontent"));
		keyboardABCSMALL = new Keyboard(context, Pub.getLayoutID(context, "tzt_keyabcsmallcontent"));
		mContext = context;
		onListenerKeyBoard();
	}
	
	/**
	 * Called from the show handler for every show. Both arguments may be null: the layout is
	 * stored as it is, and the field setup is skipped when there is no field.
	 */
	public void setEditView(tztEditText editText, LayoutBase layoutbase)
	{
		mLayoutBase = layoutbase;
		mEditText = editText;
		
		if (mEditText != null)
		{
			// Puts the cursor after the last character, so the keys start appending. With "12" the
			// cursor goes to index 2.
			mEditText.setSelection(mEditText.getText().toString().length());
			mEditText.setCursorVisible(true);
			
			mIsPwd = mEditText.isPasswordInputType(mEditText.getInputType());
			if (mIsPwd)
			{
				mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}	mEditText.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) Rc.m_pActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
	              if (imm != null) { 
	            	     imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0); 
	            	  }
				int inputback = mEditText.getInputType();
				mEditText.setInputType(InputType.TYPE_NULL);
				if(mEditText.isPasswordInputType(inputback))
				{
					mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());		
				}
				showKeyboard(mEditText, mLayoutBase);
				if(mEditText.isPasswordInputType(inputback))
				{
					mEditText.setInputType(inputback);		
				}
			
			}
		});
		
		}
		
	}
	
	/**
	 * 0 selects digits, 1 lowercase and 2 uppercase; any other value falls back to digits.
	 * Selecting the selection end again collapses a selected range to its end.
	 */
	public void setKeyBoardType(int nKeyBoardType)
	{
		switch (nKeyBoardType)
		{
		case 0:
		{
			setKeyboard(keyboardNum);
		}
			break;
			
		case 1:
			setKeyboard(keyboardABCSMALL);
			
			break;
		case 2:
			setKeyboard(keyboardABCBIG);
			break;
		default:
			setKeyboard(keyboardNum);
		}
		setEnabled(true);
		setPreviewEnabled(true);
		if(mEditText != null)
			mEditText.setSelection(mEditText.getSelectionEnd());
	}
	
	
	/**
	 * The pending target handed from showKeyboard to the show handler. The handler passes these
	 * values to setEditView, which copies them into mEditText and mLayoutBase.
	 */
	private tztEditText editText;
	private LayoutBase  layoutbase;
	
	/**
	 * When the keyboard is already visible, the hide message is queued before the show message.
	 * The handler processes them in that order, so the old scroll is undone and the view is GONE
	 * before the new position is measured.
	 */
	public void showKeyboard(tztEditText editText, LayoutBase layoutbase) {
		if (isShowing()) {
			hideKeyboard();
		}
	
		this.editText = editText;
		this.layoutbase = layoutbase;
		pHandler.sendMessage(Message.obtain(pHandler, 1));
	}

	/**
	 * Only queues the request, so the view is still visible when this returns. The actual hiding
	 * happens in pHandler case 2.
	 */
	public void hideKeyboard() {
		pHandler.sendMessage(Message.obtain(pHandler, 2));
	}

	/**
	 * Only VISIBLE counts as showing. INVISIBLE and GONE both return false.
	 */
	public boolean isShowing() {
		int visibility = getVisibility();
		if (visibility == View.VISIBLE)
			return true;
		else
			return false;
	}
 
	/**
	 * Key codes sent by the keyboard layouts. Every code that onKey does not match falls through
	 * to its default branch, which inserts the code cast to a char.
	 */
	private final int KEYBOARD_KEYCODE_600 = 66600;
	private final int KEYBOARD_KEYCODE_POINT = 66601;
	private final int KEYBOARD_KEYCODE_300 = 66602;
	private final int KEYBOARD_KEYCODE_002 = 66603;
	private final int KEYBOARD_KEYCODE_000 = 66604;
	private final int KEYBOARD_KEYCODE_SWITCHCHAR = 66605;
	private final int KEYBOARD_KEYCODE_SYSTEM = 66606;
	private final int KEYBOARD_KEYCODE_OK = 66607;
	private final int KEYBOARD_KEYCODE_TOUP = 66608;
	private final int KEYBOARD_KEYCODE_HIDE = 66609;
	private final int KEYBOARD_KEYCODE_DEL = 66610;
			
	
	private final int KEYBOARD_KEYCODE_1 = 66611;
	private final int KEYBOARD_KEYCODE_2 = 66612;
	private final int KEYBOARD_KEYCODE_3 = 66613;
	private final int KEYBOARD_KEYCODE_4 = 66614;
	private final int KEYBOARD_KEYCODE_5 = 66615;
	private final int KEYBOARD_KEYCODE_6 = 66616;
	private final int KEYBOARD_KEYCODE_7 = 66617;
	private final int KEYBOARD_KEYCODE_8 = 66618;
	private final int KEYBOARD_KEYCODE_9 = 66619;
	private final int KEYBOARD_KEYCODE_0 = 66620;
	private final int KEYBOARD_KEYCODE_123 = 66621;
	private final int KEYBOARD_KEYCODE_SHIFT = 66622;
	
	private final int KEYBOARD_KEYCODE_SMALL_A = 66623;
	private final int KEYBOARD_KEYCODE_SMALL_B = 66624;
	private final int KEYBOARD_KEYCODE_SMALL_C = 66625;
	private final int KEYBOARD_KEYCODE_SMALL_D = 66626;
	private final int KEYBOARD_KEYCODE_SMALL_E = 66627;
	private final int KEYBOARD_KEYCODE_SMALL_F = 66628;
	private final int KEYBOARD_KEYCODE_SMALL_G = 66629;
	private final int KEYBOARD_KEYCODE_SMALL_H = 66630;
	private final int KEYBOARD_KEYCODE_SMALL_I = 66631;
	private final int KEYBOARD_KEYCODE_SMALL_J = 66632;
	private final int KEYBOARD_KEYCODE_SMALL_K = 66633;
	private final int KEYBOARD_KEYCODE_SMALL_L = 66634;
	private final int KEYBOARD_KEYCODE_SMALL_M = 66635;
	private final int KEYBOARD_KEYCODE_SMALL_N = 66636;
	private final int KEYBOARD_KEYCODE_SMALL_O = 66637;
	private final int KEYBOARD_KEYCODE_SMALL_P = 66638;
	private final int KEYBOARD_KEYCODE_SMALL_Q = 66639;
	private final int KEYBOARD_KEYCODE_SMALL_R = 66640;
	private final int KEYBOARD_KEYCODE_SMALL_S = 66641;
	private final int KEYBOARD_KEYCODE_SMALL_T = 66642;
	private final int KEYBOARD_KEYCODE_SMALL_U = 66643;
	private final int KEYBOARD_KEYCODE_SMALL_V = 66644;
	private final int KEYBOARD_KEYCODE_SMALL_W = 66645;
	private final int KEYBOARD_KEYCODE_SMALL_X = 66646;
	private final int KEYBOARD_KEYCODE_SMALL_Y = 66647;
	private final int KEYBOARD_KEYCODE_SMALL_Z = 66648;
	
	private final int KEYBOARD_KEYCODE_BIGER_A = 66649;
	private final int KEYBOARD_KEYCODE_BIGER_B = 66650;
	private final int KEYBOARD_KEYCODE_BIGER_C = 66651;
	private final int KEYBOARD_KEYCODE_BIGER_D = 66652;
	private final int KEYBOARD_KEYCODE_BIGER_E = 66653;
	private final int KEYBOARD_KEYCODE_BIGER_F = 66654;
	private final int KEYBOARD_KEYCODE_BIGER_G = 66655;
	private final int KEYBOARD_KEYCODE_BIGER_H = 66656;
	private final int KEYBOARD_KEYCODE_BIGER_I = 66657;
	private final int KEYBOARD_KEYCODE_BIGER_J = 66658;
	private final int KEYBOARD_KEYCODE_BIGER_K = 66659;
	private final int KEYBOARD_KEYCODE_BIGER_L = 66660;
	private final int KEYBOARD_KEYCODE_BIGER_M = 66661;
	private final int KEYBOARD_KEYCODE_BIGER_N = 66662;
	private final int KEYBOARD_KEYCODE_BIGER_O = 66663;
	private final int KEYBOARD_KEYCODE_BIGER_P = 66664;
	private final int KEYBOARD_KEYCODE_BIGER_Q = 66665;
	private final int KEYBOARD_KEYCODE_BIGER_R = 66666;
	private final int KEYBOARD_KEYCODE_BIGER_S = 66667;
	private final int KEYBOARD_KEYCODE_BIGER_T = 66668;
	private final int KEYBOARD_KEYCODE_BIGER_U = 66669;
	private final int KEYBOARD_KEYCODE_BIGER_V = 66670;
	private final int KEYBOARD_KEYCODE_BIGER_W = 66671;
	private final int KEYBOARD_KEYCODE_BIGER_X = 66672;
	private final int KEYBOARD_KEYCODE_BIGER_Y = 66673;
	private final int KEYBOARD_KEYCODE_BIGER_Z = 66674;
	
	

	/**
	 * Only onKey acts on input; the press, release, text and swipe callbacks are empty.
	 */
	private OnKeyboardActionListener keyBoardActionListener = new OnKeyboardActionListener()
	{
		

		@Override
		public void swipeUp()
		{
		}

		@Override
		public void swipeRight()
		{
		}

		@Override
		public void swipeLeft()
		{
		}

		@Override
		public void swipeDown()
		{
		}

		@Override
		public void onText(CharSequence text)
		{
		}

		@Override
		public void onRelease(int primaryCode)
		{
		}

		@Override
		public void onPress(int primaryCode)
		{
		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes)
		{
			// Keys pressed before any field is bound are ignored.
			if(mEditText == null)
				return;
			
			
			mEditText.recordKeyTime();
			
			mIsPwd = mEditText.isPasswordInputType(mEditText.getInputType());
			
			Editable edit = mEditText.getText();
			// Every insertion goes in at the selection start and nothing selected is replaced.
			// With "60" and the cursor at 2, the 600 key gives "60600".
			int start = mEditText.getSelectionStart();
			switch (primaryCode)
			{
			case KEYBOARD_KEYCODE_600:
				edit.insert(start, "600");
				break;

			case KEYBOARD_KEYCODE_POINT:
				edit.insert(start, ".");
				break;

			case KEYBOARD_KEYCODE_300:
				edit.insert(start, "300");
				break;

			case KEYBOARD_KEYCODE_002:
				edit.insert(start, "002");
				break;

			case KEYBOARD_KEYCODE_000:
				edit.insert(start, "000");
				break;

			// Both this key and KEYBOARD_KEYCODE_TOUP switch to the lowercase layout. Only SHIFT
			// reaches the uppercase layout.
			case KEYBOARD_KEYCODE_SWITCHCHAR:
				setKeyBoardType(1);
				break;

			// Hiding is queued while focus and the system soft input request happen right away, so
			// the system keyboard appears as this view goes away.
			case KEYBOARD_KEYCODE_SYSTEM:
				hideKeyboard();
				mEditText.requestFocus();


				// The text or password type is set before showSoftInput so the system keyboard
				// opens in the matching mode. The field is then set back to TYPE_NULL, a password
				// field gets its masking and password type back, and the cursor goes to the end.
				if(mIsPwd)
				{
					mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				else
				{
					mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
				}
				
				
				InputMethodManager imm  = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mEditText, 0);
				mEditText.setInputType(InputType.TYPE_NULL);
				if(mIsPwd)
				{
					mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				mEditText.setSelection(edit.length());
				break;

			// On page type 1107 with a SearchStock layout, or on 1626 with a TztServerUpdate
			// layout, the layout handles the entry and this keyboard stays visible. On any other
			// page, OK only hides the keyboard. mLayoutBase is dereferenced without a null check.
			case KEYBOARD_KEYCODE_OK:
			{
				if(mLayoutBase.d.m_nPageType == 1107 && mLayoutBase instanceof SearchStock)
				{
					SearchStock tztSearchStock = (SearchStock)mLayoutBase;
					tztSearchStock.getStockCode(-1);
				}
				else if(mLayoutBase.d.m_nPageType == 1626 && mLayoutBase instanceof TztServerUpdate)
				{
					TztServerUpdate tztServerUpdate = (TztServerUpdate)mLayoutBase;
					// Hands over both the field and its current text.
					tztServerUpdate.insertAddOrPort(mEditText, mEditText.getText().toString());
				}
				else
				{
					hideKeyboard();
				}
			}
				break;

			case KEYBOARD_KEYCODE_TOUP:
				setKeyBoardType(1);
				break;

			case KEYBOARD_KEYCODE_HIDE:
				hideKeyboard();
				break;

			case KEYBOARD_KEYCODE_DEL:
				// Removes the character before the cursor. With "123" and the cursor at 3 the
				// result is "12". Nothing happens at position 0 or on empty text.
				if(null != edit && edit.length() > 0 && start > 0)
					edit.delete(start - 1, start);
				break;

			case KEYBOARD_KEYCODE_1:
				edit.insert(start, "1");
				break;

			case KEYBOARD_KEYCODE_2:
				edit.insert(start, "2");
				break;

			case KEYBOARD_KEYCODE_3:
				edit.insert(start, "3");
				break;

			case KEYBOARD_KEYCODE_4:
				edit.insert(start, "4");
				break;

			case KEYBOARD_KEYCODE_5:
				edit.insert(start, "5");
				break;

			case KEYBOARD_KEYCODE_6:
				edit.insert(start, "6");
				break;

			case KEYBOARD_KEYCODE_7:
				edit.insert(start, "7");
				break;

			case KEYBOARD_KEYCODE_8:
				edit.insert(start, "8");
				break;

			case KEYBOARD_KEYCODE_9:
				edit.insert(start, "9");
				break;

			case KEYBOARD_KEYCODE_0:
				edit.insert(start, "0");
				break;

			case KEYBOARD_KEYCODE_123:
				setKeyBoardType(0);
				break;

			case KEYBOARD_KEYCODE_SHIFT:
				setKeyBoardType(2);
				break;

			case KEYBOARD_KEYCODE_SMALL_A:
				edit.insert(start, "a");
				break;

			case KEYBOARD_KEYCODE_BIGER_A:
				edit.insert(start, "A");
				break;
				
			case KEYBOARD_KEYCODE_SMALL_B:
				edit.insert(start, "b");
				break;

			case KEYBOARD_KEYCODE_BIGER_B:
				edit.insert(start, "B");
				break;
			case KEYBOARD_KEYCODE_SMALL_C:
				edit.insert(start, "c");
				break;

			case KEYBOARD_KEYCODE_SMALL_D:
				edit.insert(start, "d");
				break;

			case KEYBOARD_KEYCODE_SMALL_E:
				edit.insert(start, "e");
				break;

			case KEYBOARD_KEYCODE_SMALL_F:
				edit.insert(start, "f");
				break;

			case KEYBOARD_KEYCODE_SMALL_G:
				edit.insert(start, "g");
				break;

			case KEYBOARD_KEYCODE_SMALL_H:
				edit.insert(start, "h");
				break;

			case KEYBOARD_KEYCODE_SMALL_I:
				edit.insert(start, "i");
				break;

			case KEYBOARD_KEYCODE_SMALL_J:
				edit.insert(start, "j");
				break;

			case KEYBOARD_KEYCODE_SMALL_K:
				edit.insert(start, "k");
				break;

			case KEYBOARD_KEYCODE_SMALL_L:
				edit.insert(start, "l");
				break;

			case KEYBOARD_KEYCODE_SMALL_M:
				edit.insert(start, "m");
				break;

			case KEYBOARD_KEYCODE_SMALL_N:
				edit.insert(start, "n");
				break;

			case KEYBOARD_KEYCODE_SMALL_O:
				edit.insert(start, "o");
				break;

			case KEYBOARD_KEYCODE_SMALL_P:
				edit.insert(start, "p");
				break;

			case KEYBOARD_KEYCODE_SMALL_Q:
				edit.insert(start, "q");
				break;

			case KEYBOARD_KEYCODE_SMALL_R:
				edit.insert(start, "r");
				break;

			case KEYBOARD_KEYCODE_SMALL_S:
				edit.insert(start, "s");
				break;

			case KEYBOARD_KEYCODE_SMALL_T:
				edit.insert(start, "t");
				break;

			case KEYBOARD_KEYCODE_SMALL_U:
				edit.insert(start, "u");
				break;

			case KEYBOARD_KEYCODE_SMALL_V:
				edit.insert(start, "v");
				break;

			case KEYBOARD_KEYCODE_SMALL_W:
				edit.insert(start, "w");
				break;

			case KEYBOARD_KEYCODE_SMALL_X:
				edit.insert(start, "x");
				break;

			case KEYBOARD_KEYCODE_SMALL_Y:
				edit.insert(start, "y");
				break;

			case KEYBOARD_KEYCODE_SMALL_Z:
				edit.insert(start, "z");
				break;
				
		
			case KEYBOARD_KEYCODE_BIGER_C:
				edit.insert(start, "C");
				break;

			case KEYBOARD_KEYCODE_BIGER_D:
				edit.insert(start, "D");
				break;

			case KEYBOARD_KEYCODE_BIGER_E:
				edit.insert(start, "E");
				break;

			case KEYBOARD_KEYCODE_BIGER_F:
				edit.insert(start, "F");
				break;

			case KEYBOARD_KEYCODE_BIGER_G:
				edit.insert(start, "G");
				break;

			case KEYBOARD_KEYCODE_BIGER_H:
				edit.insert(start, "H");
				break;

			case KEYBOARD_KEYCODE_BIGER_I:
				edit.insert(start, "I");
				break;

			case KEYBOARD_KEYCODE_BIGER_J:
				edit.insert(start, "J");
				break;

			case KEYBOARD_KEYCODE_BIGER_K:
				edit.insert(start, "K");
				break;

			case KEYBOARD_KEYCODE_BIGER_L:
				edit.insert(start, "L");
				break;

			case KEYBOARD_KEYCODE_BIGER_M:
				edit.insert(start, "M");
				break;

			case KEYBOARD_KEYCODE_BIGER_N:
				edit.insert(start, "N");
				break;

			case KEYBOARD_KEYCODE_BIGER_O:
				edit.insert(start, "O");
				break;

			case KEYBOARD_KEYCODE_BIGER_P:
				edit.insert(start, "P");
				break;

			case KEYBOARD_KEYCODE_BIGER_Q:
				edit.insert(start, "Q");
				break;

			case KEYBOARD_KEYCODE_BIGER_R:
				edit.insert(start, "R");
				break;

			case KEYBOARD_KEYCODE_BIGER_S:
				edit.insert(start, "S");
				break;

			case KEYBOARD_KEYCODE_BIGER_T:
				edit.insert(start, "T");
				break;

			case KEYBOARD_KEYCODE_BIGER_U:
				edit.insert(start, "U");
				break;

			case KEYBOARD_KEYCODE_BIGER_V:
				edit.insert(start, "V");
				break;

			case KEYBOARD_KEYCODE_BIGER_W:
				edit.insert(start, "W");
				break;

			case KEYBOARD_KEYCODE_BIGER_X:
				edit.insert(start, "X");
				break;

			case KEYBOARD_KEYCODE_BIGER_Y:
				edit.insert(start, "Y");
				break;

			case KEYBOARD_KEYCODE_BIGER_Z:
				edit.insert(start, "Z");
				break;	
				
				
			default:
				// Catches codes that are not listed above, for example plain character codes from
				// the layouts, and types them as that character.
				edit.insert(start, Character.toString((char) primaryCode));
				break;
			}
		}
	};

	/**
	 * Created with the no-argument Handler constructor, so the messages run on the looper of the
	 * thread that built the view. what == 1 shows the keyboard, what == 2 hides it, and other
	 * values are ignored.
	 */
	private Handler pHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 2:
				int visibility = getVisibility();

				// A hide on a view that is not visible changes nothing, so the scroll state
				// survives repeated hide requests.
				if (visibility == View.VISIBLE)
				{
					setVisibility(View.GONE);
					if (mLayoutBase != null && mScrollTo)
					{
						// Scrolls the layout back to 0 and clears the flag, so the next show can
						// scroll again.
						mScrollTo = false;
						mScrollToValue = 0;
						mLayoutBase.scrollTo(0, mScrollToValue);
						mLayoutBase.invalidate();
					}
				}
				break;

			case 1:
				// Clears any scroll flag left from an earlier show before the new field and keyboard
				// positions are measured; while the keyboard is still shown the flag stays so hide
				// can undo that scroll.
				if (getVisibility() != View.VISIBLE)
					mScrollTo = false;
				setEditView(editText, layoutbase);
				setKeyBoardType(0);
				// keyLocal is measured once here and measured again after the view is made
				// visible. Only the second reading is used for the overlap test.
				final int[] keyLocal = new int[2];
				getLocationInWindow(keyLocal);
				int visibility1 = getVisibility();
				// Because showKeyboard queues a hide first when the view is visible, this branch
				// normally finds the view GONE. A view that is already visible is left as it is
				// and is not scrolled.
				if (visibility1 == View.GONE ||visibility1== View.INVISIBLE)
				{
					setVisibility(View.VISIBLE);
					final int[] editLocal = new int[2];
					editText.getLocationInWindow(editLocal);
					getLocationInWindow(keyLocal);
					// A keyboard top below y = 150 is pushed down by the numeric keyboard's
					// height. With a top of 100 and a height of 400, the value used is 500.
					if(keyLocal[1] < 150)
					{
						keyLocal[1] += keyboardNum.getHeight();
					}
					// Scrolls only when the field's bottom edge lies below the keyboard top, the
					// keyboard top is above 50 and there is a layout to scroll.
					if (editLocal[1] + editText.getHeight() > keyLocal[1] && keyLocal[1] > 50 && mLayoutBase != null)
					{
						if (!mScrollTo)
						{
							mScrollTo = true;
							// The amount lifts the field so that its bottom sits one field height
							// above the keyboard. With a field top of 900, a height of 60 and a
							// keyboard top of 800, the result is 900 + 120 - 800 = 220. The field
							// then spans 680–740, with a 60 px gap above the keyboard.
							mScrollToValue = editLocal[1] + 2*editText.getHeight() - keyLocal[1];
							// When Rc.cfg.QuanShangID is 1300, the layout itself is always
							// scrolled. Otherwise a JYBuyOrSell whose m_pView is a MyScrollView
							// has that view scrolled by the amount instead. The hide handler, in
							// every case, resets with mLayoutBase.scrollTo(0, 0).
							if(Rc.cfg.QuanShangID == 1300)
							{
								mLayoutBase.scrollTo(0, mScrollToValue);
							}
							else
							{
								if(mLayoutBase instanceof JYBuyOrSell && mLayoutBase.m_pView instanceof MyScrollView)
								{
									((MyScrollView) mLayoutBase.m_pView).scrollBy(0, mScrollToValue);
								}
								else
								{
									mLayoutBase.scrollTo(0, mScrollToValue);
								}
							}
						}

					}
				} 
				break;
			}
		}
	};

	/**
	 * Called from the two- and three-argument constructors, so every instance handles keys through
	 * keyBoardActionListener.
	 */
	private void onListenerKeyBoard()
	{
		this.setOnKeyboardActionListener(keyBoardActionListener);
	}
	
}

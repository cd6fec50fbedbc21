/*
 * Translates SWT key events to and from single integer codes, and formats them for display.
 * toKeycode folds the pressed key and its Ctrl, Shift or Alt modifiers into one int using fixed
 * numeric bands. fromKeycode rebuilds a KeyEvent from such an int by the same bands.
 * toDisplayValue(int) chains fromKeycode with JFace key stroke formatting. The two directions must
 * be changed together so that a stored code decodes to the keys that produced it.
 */
package su.obvaza.yuki.converter;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.bindings.keys.SWTKeySupport;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeyboardKeyCodeConverter {
	private final static Logger log = LoggerFactory.getLogger(KeyboardKeyCodeConverter.class);
	
	/**
	 * Special keys are tested first, so their codes ignore modifiers: Ctrl+Enter still gives 13.
	 * Ctrl+Shift is tested before Ctrl or Shift alone so that holding both reaches its own band.
	 */
	public static int toKeycode(KeyEvent e) {
		int k=e.keyCode;
		if (e.keyCode==SWT.CR || e.keyCode==SWT.LF) {
			k=13;
		} else if (e.keyCode == SWT.ESC) {
			k = 27;
		} else if (e.keyCode == SWT.ARROW_DOWN) {
			k = 258;
		} else if (e.keyCode == SWT.ARROW_UP) {
			k = 259;
		} else if (e.keyCode == SWT.ARROW_LEFT) {
			k = 260;
		} else if (e.keyCode == SWT.ARROW_RIGHT) {
			k = 261;
		} else if (e.keyCode == SWT.END) {
			k = 360;
		} else if (e.keyCode == SWT.HOME) {
			k = 262;
		} else if (e.keyCode == SWT.PAGE_DOWN) {
			k = 338;
		} else if (e.keyCode == SWT.PAGE_UP) {
			k = 339;
		} else if (e.keyCode == SWT.DEL) {
			k = 330;
		} else if (e.keyCode == SWT.INSERT) {
			k = 331;
		} else if (e.keyCode == SWT.BS) {
			k = 8;
		} else if (e.keyCode == SWT.TAB) {
			k = 9;
		} else if (((e.stateMask & SWT.CTRL) != 0) && ((e.stateMask & SWT.SHIFT) != 0)) {
			if (isFunctions(e)) {
				k = 301 + (e.keyCode - SWT.F1);
			}
		} else if ((e.stateMask & SWT.CTRL) != 0) {
			// Ctrl with a lowercase letter code 97 to 122 maps into the band from 1200 upward,
			// e.g. Ctrl+c (99) gives 1200 + 2 = 1202.
			if ((e.keyCode >= 97) && (e.keyCode <= 122)) {
				k = 1200 + (e.keyCode - 97);
			} else if (isFunctions(e)) {
				k = 289 + (e.keyCode - SWT.F1);
			}
		} else if ((e.stateMask & SWT.SHIFT) != 0) {
			if (isFunctions(e)) {
				k = 277 + (e.keyCode - SWT.F1);
			} else if ((e.keyCode >= 97) && (e.keyCode <= 122)) {
				k = 65 + (e.keyCode - 97);
			} else if ((e.keyCode >= 1072) && (e.keyCode <= 1103)) {
				k= e.keyCode - 32;
			} else if (e.keyCode==1105){
				k=1025;
			}
		} else if ((e.stateMask & SWT.ALT) != 0) {
			if ((e.keyCode >= 97) && (e.keyCode <= 122)) {
				k = 1065 + (e.keyCode - 97);
			} else if (isFunctions(e)) {
				k = 313 + (e.keyCode - SWT.F1);
			} else {
				k = 1000 + e.keyCode;
			}
		} else if (isFunctions(e)) {
			k = 265 + (e.keyCode - SWT.F1);
		}
		System.out.println(e.keyCode);
		return k;
	}

	/**
	 * The KeyEvent constructor needs a source widget, so a temporary Shell and Text are created,
	 * which must happen on the SWT display thread. The shell is disposed before returning, so
	 * callers should read only keyCode and stateMask from the result.
	 */
	public static KeyEvent fromKeycode(int code) {
		int swtCode = -1;
		Event event=new Event();
		Shell shell=new Shell(Display.getDefault());
		event.widget=new Text(shell, SWT.BORDER);
		KeyEvent k=new KeyEvent(event);
		switch (code) {
		case 13:
			swtCode = SWT.CR;
			break;
		case 27:
			swtCode = SWT.ESC;
			break;
		case 258:
			swtCode = SWT.ARROW_DOWN;
			break;
		case 259:
			swtCode = SWT.ARROW_UP;
			break;
		case 260:
			swtCode = SWT.ARROW_LEFT;
			break;
		case 261:
			swtCode = SWT.ARROW_RIGHT;
			break;
		case 360:
			swtCode = SWT.END;
			break;
		case 262:
			swtCode = SWT.HOME;
			break;
		case 338:
			swtCode = SWT.PAGE_DOWN;
			break;
		case 339:
			swtCode = SWT.PAGE_UP;
			break;
		case 330:
			swtCode = SWT.DEL;
			break;
		case 331:
			swtCode = SWT.INSERT;
			break;
		case 8:
			swtCode = SWT.BS;
			break;
		case 9:
			swtCode = SWT.TAB;
			break;
		}
		// No special key matched, so the code is decoded by its band; each F-key band spans twelve
		// codes because isFunctions limits the offset to 0 through 11.
		if(swtCode==-1){
			if (code >= 65 && code <= 90) {
				swtCode = (code - 65) + 97;
				k.stateMask |= SWT.SHIFT;
			} else if (code >= 265 && code <= 276) {
				swtCode = (code - 265) + SWT.F1;
			} else if (code >= 277 && code <= 288) {
				swtCode = (code - 277) + SWT.F1;
				k.stateMask |= SWT.SHIFT;
			} else if (code >= 289 && code <= 300) {
				swtCode = (code - 289) + SWT.F1;
				k.stateMask |= SWT.CTRL;
			} else if (code >= 301 && code <= 312) {
				swtCode = (code - 301) + SWT.F1;
				k.stateMask |= SWT.CTRL | SWT.SHIFT;
			} else if (code >= 313 && code <= 324) {
				swtCode = (code - 313) + SWT.F1;
				k.stateMask |= SWT.ALT;
			} else if (code >= 1065 && code <= 1090) {
				swtCode = (code - 1065) + 97;
				k.stateMask |= SWT.ALT;
			} else if (code == 1025) {
				// Shift with 'ё' (1105). The other Shift+Cyrillic codes are the Alt codes below.
				swtCode = 1105;
				k.stateMask |= SWT.SHIFT;
			} else if ((code > 1000 && code < 1065) || (code > 1090 && code < 1100)) {
				swtCode = code-1000;
				k.stateMask |= SWT.ALT;
			}else if (code >= 1200 && code <= 1226) {
				swtCode = (code - 1200) + 97;
				k.stateMask |= SWT.CTRL;
				}
			else{
				// A code outside every band is taken as a plain SWT key code with no modifier,
				// e.g. 97 decodes to the a key.
				swtCode=code;
			}
		}
		k.keyCode=swtCode;
		shell.dispose();
		return k;
	}

	/**
	 * The unmodified accelerator combines stateMask with keyCode rather than the shifted
	 * character, and the resulting KeyStroke prints its formatted modifier and key names.
	 */
	public static String toDisplayValue(KeyEvent e) {
		int accelerator = SWTKeySupport.convertEventToUnmodifiedAccelerator(e);
		KeyStroke stroke = SWTKeySupport.convertAcceleratorToKeyStroke(accelerator);
		log.trace("mod={} key={} mod={}",stroke,stroke.getNaturalKey(),stroke.getModifierKeys());
		return stroke.toString();
	}

	public static String toDisplayValue(int code) {
		return toDisplayValue(fromKeycode(code));
	}

	/**
	 * True only for F1 through F12, so toKeycode leaves F13 and above as raw codes.
	 */
	private static boolean isFunctions(KeyEvent e){
		if(e.keyCode >= SWT.F1 && e.keyCode <= SWT.F12)
			return true;
		return false;
	}

}

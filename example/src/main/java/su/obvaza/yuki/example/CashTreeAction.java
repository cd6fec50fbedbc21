package su.obvaza.yuki.example;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;

import su.obvaza.yuki.view.CashTreeCS2Activity;

/**
 * Флажок меню "CashTree CS2": включает действие (activity), к которому привязан вид дерева,
 * или выключает его и сбрасывает перспективу
 */
public class CashTreeAction extends Action {

	public CashTreeAction(boolean checked) {
		super("CashTree CS2", IAction.AS_CHECK_BOX);
		setChecked(checked);
	}

	@Override
	public void run() {
		if (isChecked()) {
			CashTreeCS2Activity.INSTANCE.cashTreeActivate();
		} else {
			CashTreeCS2Activity.INSTANCE.cashTreeDeActivate();
		}
	}
}

/*
 * A singleton that switches one workbench activity on or off. setEnabledActivityIds replaces the
 * whole enabled set, so both methods rebuild it from the ids enabled now and add or drop only this
 * activity. Turning it off also closes every open perspective except the active one, without
 * saving parts, and then resets the active perspective.
 */
package su.obvaza.yuki.view;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.activities.IActivityManager;
import org.eclipse.ui.activities.IWorkbenchActivitySupport;

public enum CashTreeCS2Activity {
	
	INSTANCE;

	private String activityId = "su.obvaza.cashserver.cashtree.activityCashTreeCS2"; 
	
	public void cashTreeActivate(){
		IWorkbenchActivitySupport activitySupport = PlatformUI.getWorkbench().getActivitySupport();
		IActivityManager activityManager = activitySupport.getActivityManager();
		Set<String> enabledActivities = new HashSet<String>();
		for(Object oldId:activityManager.getEnabledActivityIds()){ //get previously enabled activities and add them to new set
		    enabledActivities.add((String) oldId);      
		}
		// The activity is added only when it is defined; otherwise the current set is applied
		// again unchanged.
		if (activityManager.getActivity(activityId).isDefined()){
			enabledActivities.add(activityId);
		}
		activitySupport.setEnabledActivityIds(enabledActivities);
	}
	
	
	public void  cashTreeDeActivate(){
		IWorkbenchActivitySupport activitySupport = PlatformUI.getWorkbench().getActivitySupport();
		Set<String> enabledActivities = new HashSet<String>();
		IActivityManager activityManager = activitySupport.getActivityManager();
		for(Object oldId:activityManager.getEnabledActivityIds()){ //get previously enabled activities and add them to new set
			if (!activityId.equals(oldId)){
				enabledActivities.add((String) oldId);      
			}
		}
		activitySupport.setEnabledActivityIds(enabledActivities);
		// This needs an active workbench window with an active page, because each call here goes
		// through them.
		IPerspectiveDescriptor[] openPerspectives = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getOpenPerspectives();
		IPerspectiveDescriptor openPerspective = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPerspective();
		for (IPerspectiveDescriptor perspective:openPerspectives){
			if (!perspective.getId().equals(openPerspective.getId())){
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closePerspective(perspective, false, true);
			}
		}
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().resetPerspective();
	}
	
}

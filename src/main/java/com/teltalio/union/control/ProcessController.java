/*
 * Groups open activities under a flow name so the whole flow can be closed at once.
 * createController returns the one controller kept for each name, addCache records each activity
 * once, and clearController drops the name and finishes every activity it recorded.
 */
package com.teltalio.union.control;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 按名字记下一个流程里打开的页面, clearController 把它们一起关掉 */
public class ProcessController {

	/**
	 * Shared by all flows; after clearController removes a name, the next createController with
	 * that name starts with an empty list.
	 */
	private static final Map<String, ProcessController> controllers = new HashMap<String, ProcessController>();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ProcessController createController(String name) {
		ProcessController controller = controllers.get(name);
		if (controller == null) {
			controller = new ProcessController();
			controllers.put(name, controller);
		}
		return controller;
	}

	public void addCache(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static synchronized void clearController(String name) {
		ProcessController controller = controllers.remove(name);
		if (controller != null) {
			for (Activity activity : controller.activities) {
				activity.finish();
			}
		}
	}
}

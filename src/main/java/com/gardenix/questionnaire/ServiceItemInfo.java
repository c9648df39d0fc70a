package com.gardenix.questionnaire;

/**
 * One row of ServiceListPage: a service the user can publish a demand for.
 */
class ServiceItemInfo {
	String title;
	String icon;
	String serviceId;
	String describe;
	/** Set when the service can not take a demand directly; its row has no publish button. */
	boolean cannotPublish;
}

package cn.gardenix.tt;

/**
 * Payment data of a hire answer: the Alipay order, the page to open once it is paid, and the
 * notice shown above the pay button.
 */
class PostHireInfo {
	String alipay;
	String alipaySuccess;
	String payNotification;
}

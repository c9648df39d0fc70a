package cn.garmevio.ServiceUtils;

/**
 * Pairs of fields: the _N fields sit beside the matching _V fields.
 */
public class PageDataInfo$Declare{

	public  String mTake_N;
	public  String mReq_N;
	public  String mDec_N;

	public  String mTake_V;
	public  String mReq_V;
	public  String mDEC_V;
}

package cn.garmevio.ServiceUtils;

/**
 * Empty outer type; the data holders below are named as its nested classes and carry all the
 * fields.
 */
public class PageDataInfo 
{
}

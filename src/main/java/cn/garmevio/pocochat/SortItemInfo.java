package cn.garmevio.pocochat;

/**
 * One friend of a list sorted by the pinyin letter of the name: the name and the index letter
 * ("#" for names outside A-Z, "@" for an entry kept above all letters).
 */
public class SortItemInfo {
	private String name;
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}

package com.garrivio.android.airasia.Object;

/**
 * Holder of String fields for one translation entry: its ids, its type, the word, a reading and an
 * interpretation each in two forms, and creation and update stamps. Every field starts null and is
 * stored exactly as given, without parsing or checks.
 */
public class Word {
	/**
	 * The ids are plain strings, so nothing here enforces that they are numeric or unique.
	 */
	String tran_id;
	String coun_id, tran_type, tran_word, tran_read_en, tran_interpret_en,
			tran_read, tran_interpret, tran_create, tran_update;

	public String getTran_id() {
		return tran_id;
	}

	public void setTran_id(String tran_id) {
		this.tran_id = tran_id;
	}

	public String getCoun_id() {
		return coun_id;
	}

	public void setCoun_id(String coun_id) {
		this.coun_id = coun_id;
	}

	public String getTran_type() {
		return tran_type;
	}

	public void setTran_type(String tran_type) {
		this.tran_type = tran_type;
	}

	public String getTran_word() {
		return tran_word;
	}

	public void setTran_word(String tran_word) {
		this.tran_word = tran_word;
	}

	public String getTran_read_en() {
		return tran_read_en;
	}

	public void setTran_read_en(String tran_read_en) {
		this.tran_read_en = tran_read_en;
	}

	public String getTran_interpret_en() {
		return tran_interpret_en;
	}

	public void setTran_interpret_en(String tran_interpret_en) {
		this.tran_interpret_en = tran_interpret_en;
	}

	public String getTran_read() {
		return tran_read;
	}

	public void setTran_read(String tran_read) {
		this.tran_read = tran_read;
	}

	public String getTran_interpret() {
		return tran_interpret;
	}

	public void setTran_interpret(String tran_interpret) {
		this.tran_interpret = tran_interpret;
	}

	/**
	 * The creation stamp is kept as unparsed text, and the same holds for tran_update.
	 */
	public String getTran_create() {
		return tran_create;
	}

	public void setTran_create(String tran_create) {
		this.tran_create = tran_create;
	}

	public String getTran_update() {
		return tran_update;
	}

	public void setTran_update(String tran_update) {
		this.tran_update = tran_update;
	}

}

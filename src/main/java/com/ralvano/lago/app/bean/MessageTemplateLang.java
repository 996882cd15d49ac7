package com.ralvano.lago.app.bean;

/**
 * 消息模板的某一语言版本
 */
public final class MessageTemplateLang {
	/**
	 * id and templateId stay 0 when the server omits them. When parsed, templateId comes from
	 * shortMessageTemplateId.
	 */
	private long id;
	private long templateId;// 所属模板的id
	private String code = "";
	private String langType = "";// 语言种类
	/**
	 * Raw UTF-8 bytes. The empty-array default is kept when no text is set.
	 */
	private byte[] content = new byte[0];
	private Long createdStamp = null;
	private Long lastUpdatedStamp = null;
	/**
	 * An int flag truncated from a JSON number. It is 0 when isActive was absent.
	 */
	private int active;
	
	/**
	 * @return the id
	 */
	public final long getId() {
		return id;
	}

	/**
	 * @param active the active to set
	 */
	public final void setActive(int active) {
		this.active = active;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public final void setId(long id) {
		this.id = id;
	}
	
	/**
	 * @param createdStamp
	 *            the createdStamp to set
	 */
	public final void setCreatedStamp(Long createdStamp) {
		this.createdStamp = createdStamp;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public final void setCode(String code) {
		this.code = code;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public final void setContent(byte[] content) {
		this.content = content;
	}

	public final long getTemplateId() {
		return templateId;
	}

	public final void setTemplateId(long templateId) {
		this.templateId = templateId;
	}

	public final void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.lastUpdatedStamp = lastUpdatedStamp;
	}

	public final void setLangType(String langType) {
		this.langType = langType;
	}

	public final String getCode() {
		return code;
	}

	/**
	 * @return the langType
	 */
	public final String getLangType() {
		return langType;
	}

	/**
	 * @return the content
	 */
	public final byte[] getContent() {
		return content;
	}

	/**
	 * @return the active
	 */
	public final int getActive() {
		return active;
	}

	/**
	 * @return the createdStamp
	 */
	public final Long getCreatedStamp() {
		return createdStamp;
	}

	/**
	 * @return the lastUpdatedStamp
	 */
	public final Long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}

}

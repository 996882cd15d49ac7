/*
 * Keeps a local store in step with a remote API and serves reads from that store. Most sync
 * methods read a last-updated stamp from AppDataStore and send it as a query filter. Unless the
 * API returns null, they write the results inside one transaction. Readers such as getTeams can
 * sync first; any failure is logged and swallowed, and they then read from the database, so they
 * still return stored data when the call fails. One instance, built with the context from the
 * first getInstance call, holds the database, and its synchronized methods lock on that instance
 * so they never overlap.
 */
package com.ralvano.lago.app.sync;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.beanview.DictionaryListResult;
import com.ralvano.lago.app.beanview.InnerMsgTemplateResult;
import com.ralvano.lago.app.beanview.PictureListResponse;
import com.ralvano.lago.app.beanview.RelationListResponse;
import com.ralvano.lago.app.beanview.TemplateListResult;
import com.ralvano.lago.app.bean.AttachmentItem;
import com.ralvano.lago.app.bean.ContactGroup;
import com.ralvano.lago.app.bean.ContactItem;
import com.ralvano.lago.app.bean.ContactMember;
import com.ralvano.lago.app.bean.FamilyGroup;
import com.ralvano.lago.app.bean.FamilyRecord;
import com.ralvano.lago.app.bean.LagoItem;
import com.ralvano.lago.app.bean.MessageItem;
import com.ralvano.lago.app.bean.MessageTemplate;
import com.ralvano.lago.app.bean.MessageTemplateLang;
import com.ralvano.lago.app.bean.MessageTemplateListResult;
import com.ralvano.lago.app.bean.SystemParam;
import com.ralvano.lago.app.bean.SystemParamsResult;
import com.ralvano.lago.app.database.AppDataStore;
import com.ralvano.lago.app.enums.Language;
import com.ralvano.lago.app.enums.ModuleType;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.net.PublicApi;
import com.ralvano.lago.app.util.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LagoService {

	private static LagoService instance;
	/**
	 * Passed to every API call and to the refresh and sync triggers.
	 */
	AppContext appContext;

	private AppDataStore database;

	private static final String TAG = LagoService.class.getSimpleName();

	private LagoService(AppContext context) {
		this.appContext = context;
		// The one store is created here and used by every method of the instance.
		database = new AppDataStore(context);
	}

	/**
	 * Created lazily under the class lock. The context from the first call is kept, and later contexts
	 * are ignored.
	 */
	public static synchronized LagoService getInstance(AppContext context) {
		if (instance == null) {
			instance = new LagoService(context);
		}
		return instance;
	}



	/**
	 * When syncFirst is true, templates are synced before relationships, and a failed sync is only
	 * logged. Every returned template gets the same relationship list object, while member records
	 * are queried per template.
	 */
	public final List<FamilyGroup> getTeams(boolean syncFirst) {

		if (syncFirst) {
			try {
				syncTeams();
			} catch (Exception e) {
				AppLogger.error(TAG, e.toString());
			}
		}

		List<FamilyGroup> templates = database.listFamilyTemplates();
		// Called once outside the loop, so relationships are synced and read a single time however
		// many templates there are.
		List<ContactItem> relationList = loadSyncedTimes(syncFirst);
		for (FamilyGroup template : templates) {
			template.setNotes(relationList);
			List<FamilyRecord> familyRecords = database
					.listFamilyMemberTemplates(template.getGroupId());
			template.setFamilyRecords(familyRecords);
		}
		return templates;
	}



	/**
	 * Same flow as getTeams for one id, but here the relationship sync runs after the template and
	 * its members are read.
	 */
	public final FamilyGroup getTeam(long familyId, boolean syncFirst) {

		FamilyGroup template = new FamilyGroup();

		if (syncFirst) {
			try {
				syncTeams();
			} catch (Exception e) {
				AppLogger.error(TAG, e.toString());
			}
		}

		template = database.findFamilyTemplate(familyId);
		List<FamilyRecord> familyRecords = database
				.listFamilyMemberTemplates(familyId);
		template.setFamilyRecords(familyRecords);

		List<ContactItem> relationList = loadSyncedTimes(syncFirst);
		template.setNotes(relationList);
		return template;
	}



	/**
	 * starttime comes from getFamilyTemplateLastUpdated and endtime from
	 * getFamilyTemplateMinLastUpdated. Either is left out of the query when null, so a first sync
	 * sends no range.
	 */
	public final synchronized void syncTeams() throws AppException {
		Long startTime = database.getFamilyTemplateLastUpdated();
		Long endTime = database.getFamilyTemplateMinLastUpdated();
		Map<String, Object> query = new HashMap<String, Object>();
		if (startTime != null) {
			query.put("starttime", startTime);
		}
		if (endTime != null) {
			query.put("endtime", endTime);
		}
		TemplateListResult result = PublicApi.getInstance()
				.fetchFamilyTemplates(appContext, query);
		if (result == null) {
			return;
		}
		List<FamilyGroup> templates;
		List<FamilyRecord> memberTemplates;

		// Only a non-empty result opens a transaction; an empty one leaves the store untouched.
		if (result.getTemplates().size() > 0) {
			templates = result.getTemplates();

			try {
				database.beginTransaction();
				for (FamilyGroup template : templates) {
					// Each template is saved before its member records, and all of them commit
					// together.
					database.saveFamilyTemplate(template);
					memberTemplates = template.getFamilyRecords();
					for (FamilyRecord memberTemplate : memberTemplates) {
						database.saveFamilyMemberTemplate(memberTemplate);
					}
				}
				// Marked successful only after every save. If a save throws, this step is skipped,
				// endTransaction in the finally block still runs, and the exception reaches the
				// caller.
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		}
	}



	/**
	 * Helper for the two getters: it syncs relationships only when asked, then always reads them
	 * from the store.
	 */
	private List<ContactItem> loadSyncedTimes(boolean syncFirst) {
		if (syncFirst) {
			try {
				syncBeans();
			} catch (Exception e) {
				AppLogger.error(TAG, e.toString());
			}
		}
		return database.listRelationships();
	}



	/**
	 * Like syncTeams but for relationships. There is no emptiness check, so an empty list still
	 * opens and commits a transaction with no writes.
	 */
	public final synchronized void syncBeans() throws AppException {
		Long startTime = database.getRelationshipLastUpdated();
		Long endTime = database.getRelationshipMinLastUpdated();
		Map<String, Object> query = new HashMap<String, Object>();
		if (startTime != null) {
			query.put("starttime", startTime);
		}
		if (endTime != null) {
			query.put("endtime", endTime);
		}
		RelationListResponse result = PublicApi.getInstance()
				.fetchRelationships(appContext, query);
		if (result == null) {
			return;
		}
		List<ContactItem> relationships;

		relationships = result.getRelations();
		try {
			database.beginTransaction();
			for (ContactItem relation : relationships) {
				database.saveRelationship(relation);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}



	/**
	 * Saves one page of parameters without a transaction; a null page is skipped.
	 */
	private void saveBeans(List<SystemParam> beans) {
		if (beans == null) {
			return;
		}
		for (SystemParam bean : beans) {
			database.saveSystemParameter(bean);
		}
	}



	/**
	 * Unlike the other syncs, this one pages through results and is not synchronized. The same
	 * query map is reused for every page, with only pageNo changing.
	 */
	public final void syncPages() throws AppException {
		Long lastSyncAt = database.getSystemParameterLastSyncTimestamp();
		Map<String, Object> query = new HashMap<String, Object>();
		if (lastSyncAt != null) {
			query.put("f[fromSyncTimestamp]", lastSyncAt);
		}
		query.put("pageRows", AppContext.pageSize);

		boolean hasData = true;
		SystemParamsResult result = null;
		// Incremented before each request, so the first page sent is 1. If the API reports updated
		// as true, true, false, pages 1, 2 and 3 are fetched and saved, and then the loop stops.
		int pageNo = 0;

		query.put("appType", "01");

		while (hasData) {
			pageNo++;
			query.put("pageNo", pageNo);
			result = PublicApi.getInstance().fetchSystemParameters(appContext,
					query);
			if (result == null) {
				// A null result ends paging, and pages saved before it stay saved.
				hasData = false;
			} else {
				saveBeans(result.getSystemParams());
				hasData = result.isUpdated();
			}
		}
	}



	/**
	 * Writes the max stamp (the newest end, which saveRecord reads) for this owner, type and
	 * group. It always returns true. Exceptions propagate after the transaction ends.
	 */
	public final boolean saveAndRecordPair(long ownerId,
			ModuleType type, long groupId, Long time) {
		try {
			database.beginTransaction();
			database.saveMaxLastUpdatedStamp(ownerId, type, groupId, time);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		return true;
	}



	/**
	 * Same as above, but writes the min stamp (the oldest end, which saveRecordPair reads).
	 */
	public final boolean saveAndRecord(long ownerId, ModuleType type,
			long groupId, Long time) {
		try {
			database.beginTransaction();
			database.saveMinLastUpdatedStamp(ownerId, type, groupId, time);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		return true;
	}



	/**
	 * Returns the min stamp for this owner, type and group, read inside its own transaction. The
	 * value is passed through unchanged.
	 */
	public final Long saveRecordPair(long ownerId,
			ModuleType type, long groupId) {
		Long clear = null;
		try {
			database.beginTransaction();
			clear = database.getMinLastUpdatedStamp(ownerId, type, groupId);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		return clear;
	}

	/**
	 * Writes null to both the max and the min stamp in a single transaction, then returns true.
	 */
	public final boolean saveRecordBoth(long ownerId,
			ModuleType type, long groupId) {

		try {
			database.beginTransaction();
			database.saveMaxLastUpdatedStamp(ownerId, type, groupId, null);
			database.saveMinLastUpdatedStamp(ownerId, type, groupId, null);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		return true;
	}

	/**
	 * Counterpart of saveRecordPair that returns the max stamp instead.
	 */
	public final Long saveRecord(long ownerId, ModuleType type,
			long groupId) {
		Long clear = null;
		try {
			database.beginTransaction();
			clear = database.getMaxLastUpdatedStamp(ownerId, type, groupId);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		return clear;
	}

	/**
	 * Sends an empty query, so every call asks for the full shared picture list and saves each
	 * item in one transaction.
	 */
	public final synchronized void syncPlanes() throws AppException {

		Map<String, Object> query = new HashMap<String, Object>();
		PictureListResponse result = PublicApi.getInstance()
				.fetchSharedPicture(appContext,query);

		if (result == null) {
			return;
		}
		List<MessageItem> items;

		items = result.getPictureList();

		try {
			database.beginTransaction();
			for (MessageItem template : items) {
				database.saveSharedPicture(template);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}

	}

	/**
	 * Only starttime is sent here; no endtime bound is used.
	 */
	public final synchronized void syncMessages() throws AppException {
		Long startTime = database.getInnerMessageLastUpdated();
		Map<String, Object> query = new HashMap<String, Object>();
		if (startTime != null) {
			query.put("starttime", startTime);
		}

		InnerMsgTemplateResult result = PublicApi.getInstance()
				.fetchInnerMsgTemplate(appContext, query);
		if (result == null) {
			return;
		}
		List<LagoItem> items;
		// Language rows from all templates are gathered before the transaction. The writes below
		// then save every template first and every language row after.
		List<AttachmentItem> templateLangs = new ArrayList<AttachmentItem>();

		items = result.getInnerMsgs();
		for (LagoItem item : items) {
			 List<AttachmentItem> langs = item.getItems();
             for (AttachmentItem lang : langs) {
                  templateLangs.add(lang);
             }
		}
		try {
			database.beginTransaction();
			for (LagoItem template : items) {
				database.saveInnerMessageTemplate(template);	
			}
			for (AttachmentItem lang : templateLangs) {
				database.saveInnerMessageTemplateLang(lang);
			}
			
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Same two-phase pattern as syncMessages, applied to short message templates from
	 * fetchSmsTemplates.
	 */
	public final synchronized void syncAchievements() throws AppException {
		Long startTime = database.getShortMessageLastUpdated();
		Map<String, Object> query = new HashMap<String, Object>();
		if (startTime != null) {
			query.put("starttime", startTime);
		}
		MessageTemplateListResult result = PublicApi.getInstance()
				.fetchSmsTemplates(appContext, query);
		if (result == null) {
			return;
		}
		List<MessageTemplate> templates;
		List<MessageTemplateLang> templateLangs = new ArrayList<MessageTemplateLang>();

		templates = result.getTemplates();
		for (MessageTemplate template : templates) {
			 List<MessageTemplateLang> langs = template.getLangs();
             for (MessageTemplateLang lang : langs) {
                 templateLangs.add(lang);
             }
		}

		try {
			database.beginTransaction();
			for (MessageTemplate template : templates) {
				database.saveShortMessageTemplate(template);
			}
			for (MessageTemplateLang lang : templateLangs) {
				database.saveShortMessageTemplateLang(lang);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}

	}

	/**
	 * For CN the template is looked up by key alone; for any other language it is looked up by key
	 * and language.
	 */
	public final MessageTemplate getMessage(String messageKey) {
		MessageTemplate template = new MessageTemplate();

		Language lang = AppContext.getLanguage();
		if (Language.CN.code.equals(lang.code)) {
			template = database.findShortMessageTemplate(messageKey);
		} else {
			template = database
					.findShortMessageTemplateByLang(messageKey, lang);
		}

		// A zero message id triggers CommonUtils.startDataRefresh, and the template is still
		// returned to the caller as found.
		if (template.getMessageId() == 0L) {
			CommonUtils.startDataRefresh(appContext);
		}
		return template;
	}
	
	/**
	 * Same lookup and refresh rule as getMessage, used for inner message templates.
	 */
	public final LagoItem getLago(String messageKey) {
		LagoItem item = new LagoItem();
		Language lang = AppContext.getLanguage();
		if (Language.CN.code.equals(lang.code)) {
			item = database.findInnerMessageTemplate(messageKey);
		} else {
			item = database.findInnerMessageTemplateByLang(messageKey, lang);
		}
		if (item.getId() == 0L) {
			CommonUtils.startDataRefresh(appContext);
		}
		return item;
	}

	/**
	 * Saves each dictionary group followed by its language members, all in one transaction.
	 */
	public final synchronized void syncLagos() throws AppException {
		Long startTime = database.getDictionaryLastUpdated();
		Map<String, Object> query = new HashMap<String, Object>();
		if (startTime != null) {
			query.put("starttime", startTime);
		}
		
		DictionaryListResult result = PublicApi.getInstance().fetchDictionary(appContext,
				query);
		if (result == null) {
			return;
		}
		List<ContactGroup> groups = result.getItems();

		try {
			database.beginTransaction();
			for (ContactGroup group : groups) {
				database.saveDictionary(group);
				List<ContactMember> members = group.getMembers();
				for (ContactMember member : members) {
					database.saveDictionaryLang(member);
				}
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}

	}

	/**
	 * CN passes a null language to loadDictionary, while other languages pass themselves. An empty
	 * result calls startDataSync rather than startDataRefresh and still returns the empty list.
	 */
	public final List<Map<String, String>> getListMaps(String type) {
		List<Map<String, String>> items = new ArrayList<Map<String,String>>();
		Language lang = AppContext.getLanguage();
		if (Language.CN.code.equals(lang.code)) {
			items = database.loadDictionary(type, null);
		} else {
			items = database.loadDictionary(type, lang);
		}
		
		if (items.size() <= 0) {
			CommonUtils.startDataSync(appContext);
		} 
		
		return items;
	}
}

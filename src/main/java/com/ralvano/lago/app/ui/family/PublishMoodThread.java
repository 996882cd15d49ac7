/*
 * Publishes a family mood off the UI thread. It uploads the mood's local image files, then its
 * local voice files, and sends the mood with a message text taken from LAGO000009. When the mood
 * belongs to a lago, it also posts a comment built from LAGO000010. The
 * CreateFamilyMood.submitting flag is shared with the screen and checked between steps; when it is
 * found false, the run stops without sending an outcome. The handler receives 1 at the start;
 * success is sent as 4, a rejected step as 5 and a request AppException as -1.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.BatchResult;
import com.ralvano.lago.app.bean.LagoItem;
import com.ralvano.lago.app.bean.MoodMedia;
import com.ralvano.lago.app.bean.ProductInfo;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.database.MoodStore;
import com.ralvano.lago.app.database.PersonDao;
import com.ralvano.lago.app.enums.ContentType;
import com.ralvano.lago.app.enums.LengthFlag;
import com.ralvano.lago.app.enums.MessageType;
import com.ralvano.lago.app.enums.MoodType;
import com.ralvano.lago.app.net.LagoApi;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PublishMoodThread extends Thread {
    final CreateFamilyMood mood;
    private final Handler handler;

    PublishMoodThread(CreateFamilyMood createFamilyMood, Handler handler) {
        this.mood = createFamilyMood;
        this.handler = handler;
    }

    /**
     * Uploads only voices still held as local files. Returns false on code "1" or when any file
     * errored, and true when nothing needed uploading or the code is neither "0" nor "1".
     */
    private boolean uploadPhotos() throws AppException {
        String result;
        // Voices are read from getAudios. Items whose local file no longer exists are neither
        // uploaded nor changed.
        List<MoodMedia> photos = this.mood.mood.getAudios();
        if (photos != null && photos.size() > 0) {
            List<Map<String, File>> localPhotos = new ArrayList<>();
            List<MoodMedia> postList = new ArrayList<>();
            for (MoodMedia photo : photos) {
                if (new File(photo.getLocalPath()).exists()) {
                    postList.add(photo);
                    Map<String, File> file = new HashMap<>();
                    // Each file goes into its own map under the part name "files", in the same
                    // order as postList.
                    file.put("files", new File(photo.getLocalPath()));
                    localPhotos.add(file);
                }
            }
            if (postList.size() > 0) {
                BatchResult batchResult = LagoApi.getInstance().uploadFiles(this.mood.appContext, localPhotos);
                result = batchResult.getCode();
                if ("0".equals(result)) {
                    List<String> successList = batchResult.getSuccessList();
                    if (successList != null) {
                        for (String success : successList) {
                            String fileNameS = FileUtils.getFileName(success);
                            for (MoodMedia photo2 : postList) {
                                // A returned URL goes to the first posted voice whose file name,
                                // as reported by FileUtils.getFileName, matches the URL's, so the
                                // server's order does not matter.
                                if (fileNameS.equals(FileUtils.getFileName(photo2.getLocalPath()))) {
                                    photo2.setFileUrl(success);
                                    break;
                                }
                            }
                        }
                    }
                    // A partial failure still returns false, but the successful URLs are already
                    // set, so a retry skips those files.
                    if (batchResult.getErrorList().size() > 0) {
                        return false;
                    }
                } else if ("1".equals(result)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        // The flag is raised before message 1. Every later check of it ends the run early, with no
        // outcome message, if something else has cleared it.
        this.mood.submitting = true;
        // One Message is filled as the run proceeds and sent once at the end, except where a
        // branch sends it itself and returns.
        Message msg = Message.obtain();
        this.handler.sendEmptyMessage(1);
        try {
            if (!this.mood.submitting) {
                return;
            }
            // This starts true, so a mood with no images, or with none still on disk, passes this
            // step.
            boolean moodImagesResult = true;
            List<MoodMedia> mlist = this.mood.mood.getImages();
            if (mlist.size() > 0) {
                List<Map<String, File>> localImages = new ArrayList<>();
                List<MoodMedia> postList = new ArrayList<>();
                for (MoodMedia mm : mlist) {
                    if (new File(mm.getLocalPath()).exists()) {
                        postList.add(mm);
                        Map<String, File> images = new HashMap<>();
                        images.put("files", new File(mm.getLocalPath()));
                        localImages.add(images);
                    }
                }
                if (postList.size() > 0) {
                    BatchResult batch = LagoApi.getInstance().uploadMoodImages(this.mood.appContext, localImages);
                    String moodFormatString = batch.getCode();
                    if ("0".equals(moodFormatString)) {
                        moodImagesResult = true;
                        List<String> successList = batch.getSuccessList();
                        if (successList != null && successList.size() > 0) {
                            // With two posted images and URLs [u1, u2], the first posted image
                            // gets u1 and the second gets u2.
                            for (int i = 0; i < successList.size(); i++) {
                                // Image URLs are written to the uploaded items by index, unlike
                                // voices, which are matched by file name.
                                postList.get(i).setFileUrl(successList.get(i));
                            }
                        }
                        // Any per-file error fails the step, even though the successful URLs were
                        // already stored on their items.
                        if (batch.getErrorList().size() > 0) {
                            moodImagesResult = false;
                        }
                    } else if ("1".equals(moodFormatString)) {
                        moodImagesResult = false;
                    }
                }
            }
            // An upload failure is sent here with no msg.obj and the run returns, so the shared
            // send at the end is skipped.
            if (!moodImagesResult) {
                this.mood.submitting = false;
                msg.what = 5;
                this.handler.sendMessage(msg);
                return;
            }
            if (!this.mood.submitting) {
                return;
            }
            // Voices are uploaded only after the images succeeded, and a failure ends the run the
            // same way.
            if (!uploadPhotos()) {
                this.mood.submitting = false;
                msg.what = 5;
                this.handler.sendMessage(msg);
                return;
            }
            // The attachment JSON is built only once both uploads have passed, and it is sent only
            // when not blank.
            String moodFormatString2 = this.mood.buildAttachmentJson();
            Map<String, Object> params = new HashMap<>();
            params.put("partyId", this.mood.mood.getAuthorId());
            params.put("partyGroupId", this.mood.mood.getPartyGroupId());
            params.put("moodType", MoodType.PERSONAL_MOOD.code);
            params.put("moodTitle", this.mood.mood.getMoodTitle());
            params.put("moodLevel", this.mood.mood.getMoodLevel());
            params.put("publicScope", this.mood.mood.getPublicScope());
            // The location is sent only while locating, and only when it is not the
            // R.string.now_get_location_infors text.
            if (this.mood.locating && !this.mood.getString(R.string.now_get_location_infors).equals(this.mood.mood.getLocation())) {
                params.put("location", this.mood.mood.getLocation());
            }
            params.put("moodDescBrief", this.mood.mood.getMoodDescBrief());
            params.put("moodDescTooLong", this.mood.mood.getMoodDescTooLong());
            if (CommonUtils.isNotBlank(moodFormatString2)) {
                params.put("moodStateFile", moodFormatString2);
            }
            // The message content is the LAGO000009 item's bytes decoded as UTF-8. Empty bytes use
            // R.string.default_innermessage_content instead, and a decode failure is logged and
            // leaves an empty string.
            LagoItem lagoItem = LagoService.getInstance(this.mood.appContext).getLago("LAGO000009");
            String content = "";
            if (lagoItem.getImage().length == 0) {
                content = this.mood.getString(R.string.default_innermessage_content);
            } else {
                try {
                    content = new String(lagoItem.getImage(), "UTF-8");
                } catch (Exception e) {
                    AppLogger.error(CreateFamilyMood.TAG, e.toString());
                }
            }
            params.put("content", content);
            if (!this.mood.submitting) {
                return;
            }
            SimpleResult moodResult = LagoApi.getInstance().createFamilyMood(this.mood.appContext, params);
            String moodFormatString3 = moodResult.getCode();
            // Only code "0" counts as success; "1" becomes 5, with the server's message as
            // msg.obj.
            if ("0".equals(moodFormatString3)) {
                msg.what = 4;
                // When the mood's id is negative, the local MoodStore record with that id is
                // removed once the server has accepted the mood.
                if (this.mood.mood.getId() < 0) {
                    new MoodStore(this.mood.appContext).deleteMoodState(this.mood.mood.getId());
                }
                // A comment is posted only for moods tied to a lago, that is, with lagoId above 0.
                if (this.mood.mood.getLagoId() > 0) {
                    String commentAttachmentJson = this.mood.buildCommentAttachmentJson();
                    PersonDao dao = new PersonDao(this.mood.appContext);
                    ProductInfo person = dao.getPerson(this.mood.appContext.getPartyId());
                    LagoService lagoService = LagoService.getInstance(this.mood.appContext);
                    LagoItem lagoItem1 = lagoService.getLago("LAGO000010");
                    String commentContent = "";
                    if (lagoItem1.getImage().length == 0) {
                        commentContent = this.mood.getString(R.string.default_innermessage_content);
                    } else {
                        try {
                            commentContent = new String(lagoItem1.getImage(), "UTF-8");
                            // The placeholders are partyName, moodLevel and moodDesc, filled from
                            // the current person's title, the level and mood label joined by a
                            // space, and the brief description. For example, level L with label T
                            // gives "L T". If filling throws, the decoded template is posted
                            // unfilled.
                            Map<String, String> replants = new HashMap<>();
                            replants.put("partyName", person.getTitle());
                            replants.put("moodLevel", String.valueOf(this.mood.mood.getMoodLevel()) + " " + this.mood.moodView.getText().toString());
                            replants.put("moodDesc", this.mood.mood.getMoodDescBrief());
                            commentContent = CommonUtils.replacePlaceholders(commentContent, replants);
                        } catch (Exception e2) {
                            AppLogger.error(CreateFamilyMood.TAG, e2.toString());
                        }
                    }
                    // Clearing submitting at this point stops the comment, and no outcome is sent
                    // although the mood was already created.
                    if (!this.mood.submitting) {
                        return;
                    }
                    Map<String, Object> commentParams = new HashMap<>();
                    commentParams.put("lagoId", this.mood.mood.getLagoId());
                    commentParams.put("lagoEventId", this.mood.mood.getLagoEventId());
                    commentParams.put("partyGroupId", this.mood.mood.getPartyGroupId());
                    commentParams.put("interactType", MessageType.COMMENT.code);
                    commentParams.put("descTooLong", LengthFlag.NOT_TOO_LONG.code);
                    commentParams.put("descBrief", commentContent);
                    commentParams.put("interacttime", Long.valueOf(System.currentTimeMillis()));
                    // The comment is marked as attachments when its text is blank or the mood has
                    // any image or voice. It is marked as words only for non-blank text without
                    // media.
                    if (!CommonUtils.isNotBlank(commentContent) || this.mood.mood.getImages().size() != 0 || this.mood.mood.getAudios().size() != 0) {
                        commentParams.put("ContentType", ContentType.ATTACHMENTS.code);
                    } else {
                        commentParams.put("ContentType", ContentType.WORDS.code);
                    }
                    if (CommonUtils.isNotBlank(commentAttachmentJson)) {
                        commentParams.put("lagoFiles", commentAttachmentJson);
                    }
                    // The comment result is not read, so the outcome stays 4 whatever it returns;
                    // a failed comment is only logged because the mood already exists.
                    try {
                        LagoApi.getInstance().lagoComment(this.mood.appContext, commentParams);
                    } catch (AppException e5) {
                        AppLogger.error(CreateFamilyMood.TAG, e5.toString());
                    }
                }
            } else if ("1".equals(moodFormatString3)) {
                msg.what = 5;
                msg.obj = moodResult.getMessage();
            }
        } catch (AppException e3) {
            // A request AppException is not logged here; it goes to the handler as -1, which shows
            // its own toast.
            msg.what = -1;
            msg.obj = e3;
        } catch (Exception e4) {
            AppLogger.error(CreateFamilyMood.TAG, e4.toString());
            // Once the mood exists the outcome stays 4, as for an unread comment result.
            if (msg.what != 4) {
                msg.what = 5;
            }
        }
        this.handler.sendMessage(msg);
    }
}

/*
 * Declares the contract for keeping recording sessions in files: visitor identities, per-session
 * records addressed by an integer index, their text payloads and metadata, and the plain and
 * backup files that hold them. Callers resolve locations through the file-getter methods, which
 * take flags and optional path suffixes, and move content through the save, write and read
 * methods.
 */
package app.session.storage

import app.recorder.sdk.core.capture.model.session.SessionRecord
import app.recorder.sdk.core.capture.model.session.VisitorIdentity
import app.recorder.sdk.core.util.config.ConfigItem
import java.io.File

interface SessionStorage {
    /**
     * Returns integer record indexes for a session, the same kind of value that the per-record
     * methods take as recordIndex.
     */
    fun getRecordIndexes(sessionId: String): List<Int>
    fun getSessionRecordIndexes(sessionId: String): List<Int>
    fun listSessionIds(): List<String>
    /**
     * The result is nullable, so callers must handle a visitor for whom no identity is returned.
     */
    fun getIdentification(visitorId: String): VisitorIdentity?
    fun getConfig(): StorageConfig
    fun getCacheSize(): Long
    fun getLastModified(): Long
    fun hasSession(sessionId: String): Boolean
    fun saveIdentification(identification: VisitorIdentity, visitorId: String)
    fun saveRecord(record: SessionRecord, sessionId: String)
    fun deleteRecord(sessionId: String, recordIndex: Int)
    fun deleteVisitor(visitorId: String)
    fun deleteSession(sessionId: String)
    fun closeSession(sessionId: String)
    fun clearAll()
    fun saveRecordData(duration: String, sessionId: String, recordIndex: Int)
    /**
     * Returns a non-null String, whereas readRecordText and readRecordMeta below may return null.
     */
    fun readRecordData(sessionId: String, recordIndex: Int): String
    fun saveRawConfig(rawConfig: ArrayList<ConfigItem>, sessionId: String, recordIndex: Int)
    fun getSessionDir(mkdirs: Boolean, visitorId: String): File
    /**
     * Each of these getters takes an isFolder flag, a mkdirs flag and variable path suffixes; the
     * Session, Indexed and Folder families each come as a plain and a backup variant with matching
     * parameters.
     */
    fun getSessionFile(isFolder: Boolean, mkdirs: Boolean, sessionId: String, vararg suffixes: String): File
    fun getSessionBackupFile(isFolder: Boolean, mkdirs: Boolean, sessionId: String, vararg suffixes: String): File
    fun getIndexedFile(isFolder: Boolean, mkdirs: Boolean, sessionId: String, recordIndex: Int, vararg suffixes: String): File
    fun getIndexedBackupFile(isFolder: Boolean, mkdirs: Boolean, sessionId: String, recordIndex: Int, vararg suffixes: String): File
    fun getFolderBackupFile(isFolder: Boolean, mkdirs: Boolean, vararg suffixes: String): File
    fun getFolderFile(isFolder: Boolean, mkdirs: Boolean, vararg suffixes: String): File
    /**
     * From here on, the record-file getters take only a mkdirs flag, a session key and a record
     * number or index.
     */
    fun getRecordMetaFile(mkdirs: Boolean, sessionKey: String, recordNumber: Int): File
    fun getRecordBackupFile(mkdirs: Boolean, sessionKey: String, recordNumber: Int): File
    fun getRecordTempFile(mkdirs: Boolean, sessionKey: String, recordNumber: Int): File
    fun getRecordFile(mkdirs: Boolean, sessionKey: String, recordNumber: Int): File
    fun getRecordLockFile(mkdirs: Boolean, sessionKey: String, recordIndex: Int): File
    fun writeRecordData(config: String, sessionId: String, recordIndex: Int)
    fun readRecordText(sessionId: String, recordIndex: Int): String?
    fun readRecordMeta(sessionId: String, recordIndex: Int): String?
}

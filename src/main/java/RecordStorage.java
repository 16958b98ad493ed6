/*
 * Wraps one MIDP RecordStore, opened at construction, and stores each value as one UTF string
 * record. An empty store is seeded with 42 default strings so that record ids 1 to 42 exist before
 * writeRecord replaces them. readAll returns a 42-slot array filled from record id 1 upward, one
 * slot per enumerated record; slots past the record count stay null. Failures are caught and
 * logged or ignored, so callers see null slots or unchanged records rather than exceptions.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * RecordStorage.java store data to the RMS
 */
public class RecordStorage {

	private RecordStore rs = null;
	/**
	 * Used only in the constructor to test for an empty store, then destroyed.
	 */
	RecordEnumeration reEnum = null;

	public RecordStorage() {
		try {
			rs = RecordStore.openRecordStore("LostT", true);
			reEnum = rs.enumerateRecords(null, null, false);

			// writeRecord uses setRecord, which can only replace ids that this seeding created.
			if (!reEnum.hasNextElement()) {
				/* fill a new store with the 42 default records */
				addRecord("0");
				addRecord("0");
				addRecord("0");
				addRecord("1");
				addRecord("1");
				addRecord("1");
				addRecord("1");
				addRecord("0");
				addRecord("1");
				addRecord("1");
				addRecord("1");
				addRecord("1");
				addRecord("1");
				addRecord("1");
				addRecord("1");
				addRecord("1");
				addRecord("1");
				addRecord("0");
				addRecord("1");
				addRecord("1");
				addRecord("1");
				addRecord("1");
				addRecord("1");
				addRecord("1");
				addRecord("1");
				addRecord("1");
				addRecord("1");
				addRecord("0");
				addRecord("0");
				addRecord("0");
				addRecord("0");
				addRecord("0");
				addRecord("0");
				addRecord("0");
				addRecord("0");
				addRecord("0");
				addRecord("0");
				addRecord("0");
				addRecord("0");
				addRecord("0");
				addRecord("0");
				addRecord("0");
			}
			reEnum.destroy();
		} catch (Exception e) {
			System.out.println("load rms exception");
		}
	}

	public String[] readAll() {
		// A store with more than 42 records hits an index error that the catch absorbs, keeping
		// the slots already read.
		String[] retData = new String[42]; // total data
		int i = 0; // index data
		try {
			RecordEnumeration enumeration = rs.enumerateRecords(null, null, true);
			while (enumeration.hasNextElement()) {
				enumeration.nextRecord();
				// Records are read by id i + 1 rather than through the enumeration, so slot 0 is
				// record id 1, the sound flag written by saveState.
				ByteArrayInputStream bais = new ByteArrayInputStream(rs.getRecord(i + 1));

				// readUTF
				DataInputStream dis = new DataInputStream(bais);
				// readUTF undoes the length-prefixed encoding that writeUTF produced.
				retData[i++] = dis.readUTF();
			}
			enumeration.destroy();
		} catch (Exception ex) {
			System.out.println("cant get data");
		}
		return retData;
	}

	public void writeRecord(String data, int recordId) {
		ByteArrayOutputStream outputStream = null;
		DataOutputStream dataStream = null;

		try {
			// convert to byte and transfer
			outputStream = new ByteArrayOutputStream();
			dataStream = new DataOutputStream(outputStream);
			dataStream.writeUTF(data);

			byte[] inputData = outputStream.toByteArray();

			// setRecord replaces the record with this id; an id that does not exist throws, and
			// the error is only logged.
			rs.setRecord(recordId, inputData, 0, inputData.length);

			outputStream.close();
			dataStream.flush();
		} catch (Exception e) {
			System.out.println("cant add data" + e.getMessage());
			e.printStackTrace();
		}
	}

	public void addRecord(String data) {
		ByteArrayOutputStream outputStream = null;
		DataOutputStream dataStream = null;

		try {
			outputStream = new ByteArrayOutputStream();
			dataStream = new DataOutputStream(outputStream);
			dataStream.writeUTF(data);

			byte[] inputData = outputStream.toByteArray();
			// addRecord appends under the next free id, and any error is ignored.
			rs.addRecord(inputData, 0, inputData.length);

			outputStream.close();
			dataStream.flush();
		} catch (Exception e) {
		}
	}

	public void close() {
		try {
			rs.closeRecordStore();
		} catch (Exception ex) {
		}
	}
}

/*
 * Runs a bound Android service that connects to a BLE lock over GATT, encrypts commands with AES
 * and turns the lock's encrypted notifications into app broadcasts. Clients bind through
 * LocalBinder, call initialize and then connect; GattCallback starts service discovery once
 * connected, and after discovery DiscoverRunnable enables notifications and schedules a battery
 * read. Commands arrive as broadcast intents at ActionReceiver, which forwards them as numbered
 * messages to MessageHandler, where 16-byte frames are built, encrypted with aesKey and written.
 * Notifications are decrypted in onCharacteristicChanged, and a token reply fills the shared token
 * array that the unlock and lock-state frames embed, so a handshake has to be answered before
 * those commands carry a real token.
 */
package com.jalvanex.app.unlocker;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("NewApi") public class BluetoothLeService extends Service {

	/**
	 * Target of writeCommand's unencrypted bytes; onDescriptorWrite also enables notifications on
	 * it, after the notify characteristic.
	 */
	public final static UUID WRITE_CHARACTERISTIC_UUID =UUID.fromString("0000feff-0000-1000-8000-00805f9b34fb");
	/**
	 * Enabled first by DiscoverRunnable; when its descriptor write completes, onDescriptorWrite
	 * enables the write characteristic next.
	 */
	public final static UUID NOTIFY_CHARACTERISTIC_UUID =UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb");
	public final static UUID LOCK_SERVICE_UUID =UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
	/**
	 * Target of writeData and writeEncrypted, which carry the encrypted 16-byte frames.
	 */
	public final static UUID COMMAND_CHARACTERISTIC_UUID =UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb");

    /**
     * Service holding the level characteristic that readServiceCharacteristic reads;
     * onCharacteristicRead reports the value's first byte as a percentage.
     */
    public final static UUID BATTERY_SERVICE_UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    public final static UUID BATTERY_LEVEL_UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
	/**
	 * Only used to choose the heart-rate decoding branch in broadcastCharacteristicData.
	 */
	public final static UUID HEART_RATE_MEASUREMENT_UUID =
			UUID.fromString(GattUuids.HEART_RATE_MEASUREMENT_UUID);

	
	
	private final static String logTag = BluetoothLeService.class.getSimpleName();
    /**
     * Address of the last connect call; calling connect again with it while bluetoothGatt is open
     * reconnects that object instead of creating a new one.
     */
    private String deviceAddress;
    private int connectionState = STATE_DISCONNECTED;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Returned by connectGatt and released by close, whereas connectedGatt is set only after a
     * successful discovery and is the one used for every write, read and notification setup.
     */
    private BluetoothGatt bluetoothGatt;
    private BluetoothGatt connectedGatt;
    
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

	// 16-byte AES key shared with the lock
	byte[] aesKey = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
	/**
	 * Four token bytes from the lock's token reply; the unlock and lock-state frames copy them in,
	 * so until a reply arrives they hold their initial zeros.
	 */
	byte[] token=new byte[4];

	/**
	 * Tag of the command in flight: "-1" after a handshake, "000" after unlock, or the hex text of
	 * a test command; it decides whether raw notification hex is shown and labels broadcastState's
	 * instruction extra.
	 */
	private String currentInstruction = "";
	/**
	 * Set to 1 by the handshake message; the next non-empty notification sends ACTION_TOKEN and
	 * clears it back to 0.
	 */
	private int tokenRequested=0;
	byte[] requestHeader={0x6,0x1,0x1,0x1,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0};
	

   /**
    * A Handler made with no looper argument binds to the thread that constructs the service, so
    * handleMessage and the posted discoverRunnable run there rather than on the GATT callback
    * thread.
    */
   private Handler handler=new MessageHandler();


    private final BluetoothGattCallback gattCallback = new GattCallback();
    private Runnable discoverRunnable=new DiscoverRunnable();
    private final IBinder binder = new LocalBinder();
    /**
     * Lets a client bound in the same process get the service instance and call initialize,
     * connect and the write methods directly.
     */
    public class LocalBinder extends Binder {
    	public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        close();
        return super.onUnbind(intent);
    }
    
	/**
	 * Must succeed before connect or readCharacteristic can do anything, since both return early
	 * while bluetoothAdapter is null. The manager is fetched once and reused; the adapter is read
	 * again on every call.
	 */
	public boolean initialize() {

		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				Log.e(logTag, "Unable to initialize BluetoothManager.");
				return false;
			}
		}
		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			Log.e(logTag, "Unable to obtain a BluetoothAdapter.");
			return false;
		}
		return true;
	}
	
	
    public void onCreate() {
    	super.onCreate();
    	// From Android 13 the receiver is registered as not exported, so broadcasts from other
    	// apps do not reach it.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    		registerReceiver(receiver, buildIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
    	} else {
    		// Only senders holding the app's signature permission reach the lock commands.
    		registerReceiver(receiver, buildIntentFilter(), getPackageName() + ".permission.LOCK_COMMAND", null);
    	}
    }
    public void onDestroy() {
    	unregisterReceiver(receiver);
    }  
	

    /**
     * Returns true once a connection attempt has started, not when it has succeeded; the outcome
     * arrives later in onConnectionStateChange.
     */
    public boolean connect(final String address) {
        if (bluetoothAdapter == null || address == null) {
            Log.w(logTag, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        if (deviceAddress != null && address.equals(deviceAddress) && bluetoothGatt != null) {
        	Log.d(logTag, "Trying to use an existing mBluetoothGatt for connection.");
            if (bluetoothGatt.connect()) {
                connectionState = STATE_CONNECTING;
                return true;
            } else {
                return false;
            }
        }

        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w(logTag, "Device not found.  Unable to connect.");
            return false;
        }
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        Log.d(logTag, "Trying to create a new connection.");
        // Stored only after the attempt starts, so the reuse check above matches this device on
        // the next call.
        deviceAddress = address;
        connectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * Frees the GATT client and nulls bluetoothGatt, so the next connect creates a fresh one.
     */
    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }
    
    /**
     * Starts an asynchronous read whose value arrives in onCharacteristicRead; does nothing before
     * initialize and connect.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Log.w(logTag, "BluetoothAdapter not initialized");
			return;
		}
		bluetoothGatt.readCharacteristic(characteristic);
	}
    

    /**
     * Enables notifications in two steps: locally through setCharacteristicNotification, and on
     * the lock by writing ENABLE_NOTIFICATION_VALUE to the client configuration descriptor. Needs
     * connectedGatt, so it is called only after discovery; a missing service or characteristic is
     * skipped.
     */
    private void enableNotification(UUID uuid){    	
    	BluetoothGattService service=null;
		service=connectedGatt.getService(LOCK_SERVICE_UUID);
		if (service != null) {
			BluetoothGattCharacteristic characteristic=service.getCharacteristic(uuid);
			if(characteristic!=null){
				connectedGatt.setCharacteristicNotification(characteristic, true);
				BluetoothGattDescriptor descriptor= characteristic.getDescriptor(UUID.fromString(GattUuids.CLIENT_CONFIG_DESCRIPTOR_UUID));
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				connectedGatt.writeDescriptor(descriptor);								
			}
		}    
    }
    
    /**
     * Writes the bytes unencrypted to the write characteristic, for test commands; exceptions are
     * printed and not passed to the caller.
     */
    public void writeCommand(byte[] bytes){
    	try{
		    if (connectedGatt == null) {
		        return;
		    }
		    BluetoothGattService RxService = connectedGatt.getService(LOCK_SERVICE_UUID);  
		    BluetoothGattCharacteristic TxChar = RxService.getCharacteristic(WRITE_CHARACTERISTIC_UUID);  
		    TxChar.setValue(bytes);  
		    connectedGatt.writeCharacteristic(TxChar);
		    
    	}catch(Exception e){
    		e.printStackTrace();
    	} 

    }
    
    /**
     * Writes the bytes as given to the command characteristic; callers pass frames they have
     * already encrypted.
     */
    public void writeData(byte[] bytes){
    	try{
		    if (connectedGatt == null) {
		        return;
		    }
		    BluetoothGattService RxService = connectedGatt.getService(LOCK_SERVICE_UUID);  
		    BluetoothGattCharacteristic TxChar = RxService.getCharacteristic(COMMAND_CHARACTERISTIC_UUID);  
		    TxChar.setValue(bytes);  
		    connectedGatt.writeCharacteristic(TxChar); 
		    
    	}catch(Exception e){
    		e.printStackTrace();
    	} 

    }
    
    /**
     * Encrypts with aesKey and writes only when that succeeds; input whose length is not a
     * multiple of 16 makes encrypt return null, so nothing is sent.
     */
    public void writeEncrypted(byte[] bytes){
    	byte[] cipherBytes=encrypt(bytes, aesKey);
    	if(cipherBytes != null){
	    	try{
			    if (connectedGatt == null) {
			        return;
			    }
			    BluetoothGattService RxService = connectedGatt.getService(LOCK_SERVICE_UUID);  
			    BluetoothGattCharacteristic TxChar = RxService.getCharacteristic(COMMAND_CHARACTERISTIC_UUID);
			    TxChar.setValue(cipherBytes);
			    connectedGatt.writeCharacteristic(TxChar);
			    
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	} 
    	}
    }


    
    /**
     * AES in ECB mode without padding encrypts each 16-byte block on its own, so cleartext must be
     * a multiple of 16 bytes and the key 16, 24 or 32 bytes; any failure returns null instead of
     * throwing.
     */
    public byte[] encrypt(byte[] cleartext,byte[] encryptionKey) {
        try {
            // Length is 16 byte
            SecretKeySpec sks = new SecretKeySpec(encryptionKey,"AES");
            // Create cipher
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, sks);
            
            return cipher.doFinal(cleartext);
        } catch (Exception e) {
        }
        return null;
    }
    
    /**
     * Same rules as encrypt in reverse: a wrong key size or block length gives null.
     */
    public byte[] decrypt(byte[] encryptedBytes,byte[] decryptKey) {
        try {
            
            // Length is 16 byte
            SecretKeySpec sks = new SecretKeySpec(decryptKey,"AES");
            
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");// create cipher
            cipher.init(Cipher.DECRYPT_MODE, sks);
            
            return cipher.doFinal(encryptedBytes);
           
        } catch (Exception e) {
        }
        return null;
    }

	/**
	 * Lowercase hex, two digits per byte, used for logging; returns null rather than an empty
	 * string for null or empty input.
	 */
	private static String bytesToHex(byte[] b) {  
	    String result = "";  
	    if (b == null || b.length <= 0) { 
	    	return null; 
	    } 
	    
	    for (int i = 0; i < b.length; i++) {  
	        // Masking turns a negative byte such as -1 into 255, so it prints as ff instead of the
	        // sign-extended ffffffff.
	        int value = b[i] & 0xFF;  
	        String str = Integer.toHexString(value);  
	   
	        // Pads a single digit: 0x0A gives "a", written as "0a".
	        if (str.length() < 2) {  
	           result+="0";  
	        }  
	           result+= str;
	    }  
	    return result;  
	}
	
	/**
	 * Static, so it holds the last reading from any instance of the service; it is 0 until
	 * onReadRemoteRssi first reports.
	 */
	private static int lastRssi=0;
	
	public static int getLastRssi() {
		return lastRssi;
	}
	
	/**
	 * Only starts the read; the value reaches lastRssi later through onReadRemoteRssi, so
	 * getLastRssi right after still returns the previous reading.
	 */
	public boolean requestRssi(){
		if(bluetoothGatt==null) return false;
		return bluetoothGatt.readRemoteRssi();
	}
	

	private void broadcastAction(final String action) {
		final Intent intent = new Intent(action);
		sendBroadcast(intent);
	}
	
	/**
	 * Sends the value under key and tags it with currentInstruction as the "instruction" extra, so
	 * receivers can tell which command the state belongs to.
	 */
	private void broadcastState(final String action,String key,String value){
        final Intent intent = new Intent(action);
        Bundle data=new Bundle();
        data.putString(key, value);
        
        data.putString("instruction", currentInstruction);
        
        intent.putExtras(data);
        sendBroadcast(intent);
        
        Log.e("Tag", value+"-----"+currentInstruction);
	}
	
	/**
	 * Same as above with an explicit tag; the decrypted lock results pass "000".
	 */
	private void broadcastState(final String action,String key,String value,String instruction){
        final Intent intent = new Intent(action);
        Bundle data=new Bundle();
        data.putString(key, value);
        
        data.putString("instruction", instruction);
        
        intent.putExtras(data);
        sendBroadcast(intent);
        
        Log.e("Tag", value+"-----"+instruction);
	}
	
	/**
	 * The three command actions that ActionReceiver dispatches on.
	 */
	private static IntentFilter buildIntentFilter(){
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_HANDSHAKE");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_UNLOCK");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_TEST");
		 
		return intentFilter;
	}

	private final BroadcastReceiver receiver=new ActionReceiver();

	/**
	 * Turns command broadcasts into handler messages, so frame building and writes run on the
	 * handler's thread: 256 handshake, 512 unlock, 768 test, 1536 lock state.
	 */
	class ActionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();		
			if("com.example.bluetooth.le.ACTION_HANDSHAKE".equals(action)){

				String content=intent.getStringExtra("content");
				// A handshake whose content is LOCKSTATE becomes a lock-state query; any other
				// content is passed on as the hex text of the handshake frame.
				if("LOCKSTATE".equals(content)){
		        	Message message=handler.obtainMessage();  
		        	message.what=1536;  
		            handler.sendMessage(message);
				}else{                                     //Handshake
		        	Message message=handler.obtainMessage();  
		        	message.what=256;  
		        	Bundle data=new Bundle();
		        	data.putString("content", content);
		        	message.setData(data);
		            handler.sendMessage(message);
				}
				
			}else if("com.example.bluetooth.le.ACTION_UNLOCK".equals(action)){   //Unlock
				handler.sendEmptyMessage(512);
			}else if("com.example.bluetooth.le.ACTION_TEST".equals(action)){   //other instruction
				String content=intent.getStringExtra("content");
				Message message=handler.obtainMessage();
				message.what=768;
				Bundle data=new Bundle();
		        data.putString("content", content);
		        message.setData(data);
		        handler.sendMessage(message);
			}
		}
	}
    
    /**
     * Puts the characteristic's value into the intent as EXTRA_DATA; a null or empty value still
     * sends the intent, just without the extra.
     */
    private void broadcastCharacteristicData(final String action, final BluetoothGattCharacteristic characteristic) {
        
    	final Intent intent = new Intent(action);
        if (HEART_RATE_MEASUREMENT_UUID.equals(characteristic.getUuid())) {
            int flag = characteristic.getValue()[0];
            int format = -1;
            // Bit 0 of the flags byte sets the width of the heart-rate value that starts at offset
            // 1: flags 0x01 reads two bytes little-endian, flags 0x00 reads one.
            if ((flag & 0x01) != 0) {
                format = BluetoothGattCharacteristic.FORMAT_UINT16;
                Log.d(logTag, "Heart rate format UINT16.");
            } else {
                format = BluetoothGattCharacteristic.FORMAT_UINT8;
                Log.d(logTag, "Heart rate format UINT8.");
            }
            final int heartRate = characteristic.getIntValue(format, 1);
            Log.d(logTag, String.format("Received heart rate: %d", heartRate));
            intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", String.valueOf(heartRate));
        } else {
            // For all other profiles, writes the data as text followed by its HEX form.
            final byte[] data = characteristic.getValue();
            if (data != null && data.length > 0) {
                // For example bytes 0x4F 0x4B give the extra "OK", a newline, then "4F 4B ".
                final StringBuilder stringBuilder = new StringBuilder(data.length);
                for(byte byteChar : data)
                    stringBuilder.append(String.format("%02X ", byteChar));
                intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", new String(data) + "\n" +
                		stringBuilder.toString());
            }
        }
        
        sendBroadcast(intent);
    }
    
    /**
     * Posted to the handler after discovery succeeds: enables notifications, sends ACTION_PREPARE,
     * and queues message 1024 to start the battery read 1.5 s later.
     */
    class DiscoverRunnable implements Runnable{

		@Override
		public void run() {
	        // The second characteristic is enabled from onDescriptorWrite: GATT takes one write at a time.
	        try{
	        	// Catching here means ACTION_PREPARE and the battery read are still sent when
	        	// enabling fails.
	        	enableNotification(NOTIFY_CHARACTERISTIC_UUID);
			}catch(Exception e){e.printStackTrace();}
	        
	        BluetoothLeService.this.sendBroadcast(new Intent("com.example.bluetooth.le.ACTION_PREPARE"));
        
			// read the battery level shortly after notifications are set up
			handler.sendMessageDelayed(handler.obtainMessage(1024),1500);
		}
    	
    }
    
    
    /**
     * Receives GATT events on a Bluetooth callback thread, records state in the service's fields
     * and hands lock commands to the handler.
     */
    class GattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String intentAction;
            // Discovery starts right after connecting; its result arrives in onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
            	Log.e("Tag", "connection succeeded-------: ");
            	
                intentAction = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
                connectionState = STATE_CONNECTED;
                broadcastAction(intentAction);
                Log.i(logTag, "Connected to GATT server.");
                
                Log.i(logTag, "Attempting to start service discovery:" +
                        bluetoothGatt.discoverServices());

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                intentAction = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
                connectionState = STATE_DISCONNECTED;
                Log.i(logTag, "Disconnected from GATT server.");
                broadcastAction(intentAction);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
            	broadcastAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
            	// Set only here, so writes made before discovery finishes return early at the
            	// write methods' null checks.
            	connectedGatt=gatt;
            	
            	Log.e("Tag", "Establish communication-------: ");
            	
            	// Posting moves the notification setup off the callback thread and onto the
            	// handler.
            	handler.post(discoverRunnable);
                
            } else {
                Log.w(logTag, "onServicesDiscovered received: " + status);
            }
        }
        
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
        		BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
            	Log.e("Tag", "Successfully written");
            }
            
        }

			@Override
			public void onDescriptorWrite(BluetoothGatt gatt,
					BluetoothGattDescriptor descriptor, int status) {
				super.onDescriptorWrite(gatt, descriptor, status);
				// Only completion of the notify characteristic's descriptor triggers another
				// enable, so the chain ends after the write characteristic instead of looping.
				if (NOTIFY_CHARACTERISTIC_UUID.equals(descriptor.getCharacteristic().getUuid())) {
					enableNotification(WRITE_CHARACTERISTIC_UUID);
				}
			}

			@Override
			public void onReadRemoteRssi(BluetoothGatt gatt, int rssi,
					int status) {
				super.onReadRemoteRssi(gatt, rssi, status);
				
				lastRssi=rssi;
			}
          
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic,int status) {
            Log.e("Tag", "onCharacteristicRead");
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastCharacteristicData("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
            }
             // Battery reads also went through the generic broadcast above; the first byte is
             // turned into text as a signed Java byte, so a value of 87 becomes "87%".
             if (status == BluetoothGatt.GATT_SUCCESS && characteristic.getUuid().equals(BATTERY_LEVEL_UUID)) {
                 String battery =characteristic.getValue()[0]+"%";
                 Log.e("Tag", battery);
                 broadcastState("com.example.bluetooth.le.ACTION_BATTERY", "battery", battery);
            
            }   
             
            
        }
        
	    
		@Override        
		public void onCharacteristicChanged(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic) {
			// Each notification is first rebroadcast raw; the steps below handle the token flag,
			// the raw hex display and the decrypted reply.
			broadcastCharacteristicData("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
			byte[] data = characteristic.getValue();   
			
			Log.e("Lock state change char:", data.toString());
        
	        
	        if (data != null && data.length > 0) {
	        	
	        	// Any non-empty notification after a handshake counts as its reply.
	        	if(tokenRequested==1){  
					sendBroadcast(new Intent("com.example.bluetooth.le.ACTION_TOKEN"));
					tokenRequested=0;
				}
				
	            final StringBuilder sbv = new StringBuilder(data.length);  
	            for(byte byteChar : data){
	                sbv.append(String.format("%02X ", byteChar));
	            }

	            // Uppercase hex with the spaces removed, e.g. bytes 0x05 0x02 give "0502".
	            String code=sbv.toString().replace(" ", "");
	            Log.e("Tag", "code----"+code);

	            // During an unlock ("000") the raw hex is not shown and the decrypted result is
	            // broadcast below; handshakes and test commands post 1280, which broadcasts the
	            // hex with the current tag.
	            if(!currentInstruction.equals("000")){
		            Message message=handler.obtainMessage();
					message.what=1280;
					Bundle showData=new Bundle();
					showData.putString("state", code);
					message.setData(showData);
					handler.sendMessage(message);
	            }
				
				
	            
	            // Only the first 16 bytes, one AES block, are decrypted; any bytes past them are
	            // ignored.
	            byte[] bdata=new byte[16];
				System.arraycopy(data, 0, bdata, 0, 16);
				bdata=decrypt(bdata, aesKey);
				
				Log.e("Tag", bytesToHex(bdata)+"miwen");
		        
		        // Bytes 0 and 1 pick the reply type and byte 3 is a status, where 0 counts as
		        // success in each branch below.
		        if (bdata != null && bdata.length ==16){
					// 06 02: token reply, token in bytes 3..6
					if(bdata[0]==6 && bdata[1]==2){
						token[0]=bdata[3];
						token[1]=bdata[4];
						token[2]=bdata[5];
						token[3]=bdata[6];
						
					}else if(bdata[0]==5 && bdata[1]==2){
						
						    if( bdata[3]==0){
						    	
						    	broadcastState("com.example.bluetooth.le.ACTION_LOCKSTATE", "state", "Unlocked successfully","000");
						    	
							}else{
								
								broadcastState("com.example.bluetooth.le.ACTION_LOCKSTATE", "state", "Unlocking failed ","000");
							}
					
						
				    }else if(bdata[0]==5 && bdata[1]==8){
						
						
						    if(bdata[3] == 0){
						    	broadcastState("com.example.bluetooth.le.ACTION_LOCKSTATE", "state", "Locked successfully ","000");
						    	
							}else{
								broadcastState("com.example.bluetooth.le.ACTION_LOCKSTATE", "state", "Lock failure ","000");
							}	
					    
					}else if(bdata[0]==5 &&  bdata[1]==15){
						
							// Besides the text state, the bike.lock.state intents give receivers a
							// bare open or disabled signal.
							if(bdata[3]==0){
								
								sendBroadcast(new Intent("bike.lock.state.open"));
								broadcastState("com.example.bluetooth.le.ACTION_LOCKSTATE", "state", "Open state","000");
								
							}else{
								
								sendBroadcast(new Intent("bike.lock.state.disable"));
								broadcastState("com.example.bluetooth.le.ACTION_LOCKSTATE", "state", "Disable","000");  
								
							}		
					}
			}
	      }
	  }
			

    }//Gatt
    

	/**
	 * Handles one command message at a time on its looper; each case number matches what
	 * ActionReceiver or DiscoverRunnable sends or what GattCallback posts.
	 */
	class MessageHandler extends Handler{
	    public MessageHandler()
	    {
	     	
	    }   

	    @Override  
	    public void handleMessage(Message msg)  
	    {  
	    	 super.handleMessage(msg);            
	    	
	    	 switch (msg.what) {
	    	 // Uses the token from an earlier handshake; the frame is encrypted here and sent
	    	 // through writeData.
	    	 case 1536:
					try{
						// lock state request: 05 0E 01 01 followed by the token
						byte[] state=new byte[16];
						state[0]=5;
						state[1]=14;
						state[2]=1;
						state[3]=1;
						state[4]=token[0];
						state[5]=token[1];
						state[6]=token[2];
						state[7]=token[3];
						writeData(encrypt(state,aesKey));
					}catch(Exception e){
						e.printStackTrace();
					}
					
				break;
				
	    	 case 256:
	    		 	
        			// The flag makes onCharacteristicChanged report the next notification as
        			// ACTION_TOKEN.
        			currentInstruction="-1";
        			tokenRequested=1;
        			String s=msg.getData().getString("content");
        			// The content has to be 32 hex digits to give the one 16-byte block that
        			// encrypt accepts; other lengths make encrypt return null.
        			byte[] bytes=encrypt(HexConverter.hexToBytes(s),aesKey);
		            Log.e("Tag", "MSG_HANDSHAKE"+s);
		            try{
		            	writeData(bytes);
		            }catch(Exception e) {
		            	      e.printStackTrace();  
		            }
		            
				 break;
				 
	    	 case 512:
	    		 	// The "000" tag hides the raw hex broadcast and labels the decrypted unlock
	    		 	// result.
	    		 	currentInstruction="000";
	    		 	Log.e("Tag", "MSG_UNLOCK");

					// unlock command: 05 01 06, six '0' parameter bytes, then the token
					byte[] unlock=new byte[16];
					unlock[0]=5;
					unlock[1]=1;
					unlock[2]=6;
					unlock[3]=48;
					unlock[4]=48;
					unlock[5]=48;
					unlock[6]=48;
					unlock[7]=48;
					unlock[8]=48;
					unlock[9]=token[0];
					unlock[10]=token[1];
					unlock[11]=token[2];
					unlock[12]=token[3];
					writeEncrypted(unlock);

				break;
				
	    	case 768:
	    			String content=msg.getData().getString("content");
	    			
	    			// The test content serves as both the tag and the command, and is written
	    			// unencrypted through writeCommand.
	    			currentInstruction=content;
					
	    			byte[] code=HexConverter.hexToBytes(content);
					Log.e("Tag", "MSG_TEST"+content);
					writeCommand(code);
				break;
				
	    	case 1280:
	    			 String state=msg.getData().getString("state");
	    			 Log.e("Tag", "MSG_SHOWDATA"+state);
	    			 // Broadcasts the raw hex posted by onCharacteristicChanged, tagged with the
	    			 // instruction current when this message runs.
	    			 broadcastState("com.example.bluetooth.le.ACTION_LOCKSTATE", "state", state);
				break;
				
			case 1024:

				// Runs on a new thread because readServiceCharacteristic sleeps 2 s first, which
				// would otherwise block the handler's looper.
				new BatteryReadThread().start();
			    break;
			   
	        }
	    }
	    
	    
	    class BatteryReadThread extends Thread{
	    	@Override
			public void run() {
	    		readServiceCharacteristic(BATTERY_LEVEL_UUID);
			}
	    	
	    }
	
	}

	/**
	 * Blocks the calling thread for 2 s and then reads the characteristic from the battery service
	 * if it is present; the result arrives in onCharacteristicRead. With DiscoverRunnable's 1.5 s
	 * delay the read starts about 3.5 s after discovery.
	 */
	public void readServiceCharacteristic(UUID characteristicUUID){
		try{
			Thread.sleep(2000);
		}catch(InterruptedException e){
			e.printStackTrace();
		}

		BluetoothGattService s =connectedGatt.getService(BATTERY_SERVICE_UUID);
		if (s != null) {
			BluetoothGattCharacteristic ch = s.getCharacteristic(characteristicUUID);
			if(ch != null){
				readCharacteristic(ch);
			}

		}
	}
			
}

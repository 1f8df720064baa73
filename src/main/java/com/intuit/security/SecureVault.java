/*
 * Creates and opens PIN-protected vaults stored through VaultDatabase, and encrypts and decrypts
 * name/value entries in them. Creating a vault checks the PIN against PasswordPolicy, derives a
 * key from the PIN salted with vault name plus user name, and uses it to encrypt a random data key
 * under a random IV. It then MACs the settings and inserts the record. Opening loads the record,
 * checks lockout and MAC, and decrypts the data key, counting a failed attempt on error. It then
 * sets up one shared encrypt/decrypt cipher pair. Entry operations first call checkTimeouts, which
 * clears the ciphers through reset and throws once the idle or PIN timeout passes. After that,
 * encrypt and decrypt fail until a new instance is built.
 */
package com.intuit.security;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SecureVault
{

    private static final Algorithm defaultAlgorithm;///default = AES128;
    /**
     * Both timeouts are 0 until the constructor succeeds, and reset and a failed open set them
     * back to 0; checkTimeouts skips a check whose value is negative.
     */
    private long idleTimeoutSeconds;
    private long pinTimeoutMinutes;
    /**
     * Null until the first checkTimeouts call, which only stamps it; later calls measure idle time
     * from it and restamp it only when no timeout fires.
     */
    private Date lastActivity;
    /**
     * Set once at construction, so the PIN timeout counts from opening and is not extended by
     * activity.
     */
    private Date pinEntered;
    /**
     * Non-null only after initCiphers with an AES algorithm; reset clears both, and isOpen,
     * encrypt and decrypt test them.
     */
    private Cipher encryptCipher;
    private Cipher decryptCipher;
    /**
     * One IV shared by both ciphers, decoded from the record's ivHex, the same IV that encrypted
     * the data key.
     */
    private IvParameterSpec ivSpec;
    VaultRecord vaultRecord;
    private String tokens[];

    /**
     * Opens an existing vault. Every failure, including runtime ones such as a number parse error,
     * leaves as an exception through sneakyThrow, though no checked exception is declared.
     */
    public SecureVault(String VaultName, String Pin, String userName)
    {
        try
        {
        vaultRecord = null;
        tokens = null;
        idleTimeoutSeconds = 0L;
        pinTimeoutMinutes = 0L;
        pinEntered = new Date();
        if (Pin == null)
            throw new IntuitSecurityException("SecureVault PIN can not be null", ErrorCode.NO_PIN);
        // Lockout is only recorded here and acted on after the key decryption at the end. A wrong
        // PIN during lockout therefore still adds a failed attempt before the lock is reported.
        boolean PasswordLocked = false;
        // lastActivity is still null here, so this call only stamps the current time.
        checkTimeouts();

        try
        {
            vaultRecord = VaultDatabase.loadVault(VaultName);
            if (vaultRecord == null)
                throw new IntuitSecurityException("Operation failed for vault: " + VaultName, ErrorCode.NO_DATA_FOUND);
            // A maxAttempts of -1 turns lockout off, skipping this check.
            if (Long.parseLong(vaultRecord.maxAttempts) != -1L)
            {
                try
                {
                    // Example: maxAttempts 5, failedAttempts 5, lastAttemptAt 10:00:00, now
                    // 10:00:30, lockoutSeconds 60 gives timeBetween 30 < 60, so locked; at
                    // 10:01:30 it is 90 and the open proceeds.
                    if (Long.parseLong(vaultRecord.failedAttempts) >= Long.parseLong(vaultRecord.maxAttempts))
                    {
                        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date nowTime = new Date();
                        Date lockTime = sdfNow.parse(vaultRecord.lastAttemptAt);
                        long timeBetween = (nowTime.getTime() - lockTime.getTime()) / 1000L;
                        if (timeBetween < Long.parseLong(vaultRecord.lockoutSeconds))
                            PasswordLocked = true;
                    }
                }
                catch (Exception e)
                {
                    // Any parse failure here, of a count or of the date, is reported as
                    // PIN_LOCKED.
                    throw new IntuitSecurityException(e.getMessage(), ErrorCode.PIN_LOCKED);
                }
            }

            if (VaultType.valueOf(vaultRecord.type) != VaultType.TOKENIZER)
                tokens = VaultDatabase.loadTokens(VaultName);

            //拼接字符串并求散列
            String data = (new StringBuilder(String.valueOf(VaultName))).append(vaultRecord.type).append(vaultRecord.algorithm).append(Boolean.toString(vaultRecord.columnsEnabled)).append(vaultRecord.idleTimeoutSeconds).append(vaultRecord.pinTimeoutMinutes).append(vaultRecord.createdAt).append(vaultRecord.maxAttempts).append(vaultRecord.lockoutSeconds).append(vaultRecord.lastAttemptAt).append(vaultRecord.failedAttempts).toString();;
            // Fields go into the MAC in a fixed order, the same order used when the record is
            // created or its attempts are updated. Changing the order in one place alone makes
            // every open fail with MAC_VERIFICATION_FAILED.
            boolean MACRight = false;
            String targetMAC = vaultRecord.mac;
            if (data != null)
            {
                String macString = CryptoUtils.computeMac(data);
                // A null MAC leaves MACRight false and is reported as a MAC failure.
                if (macString != null)
                    MACRight = macString.equals(targetMAC);
            }

            if (!MACRight)
            {
                throw new IntuitSecurityException("MAC verification failed", ErrorCode.MAC_VERIFICATION_FAILED);
            } else {
                // The salt must be built exactly as at creation; a different userName derives
                // another key, so decryption fails and counts an attempt.
                byte AESKeyDecrypted[] = decryptVaultKey(vaultRecord, Pin, (new StringBuilder(String.valueOf(VaultName))).append(userName).toString().getBytes(), vaultRecord.encryptedKey, vaultRecord.ivHex);
                if (PasswordLocked)
                    throw new IntuitSecurityException("SecureVault locked - exceeded maximum password attempts", ErrorCode.PIN_LOCKED);
                if (Long.parseLong(vaultRecord.failedAttempts) > 0L)//获取正确的密码后重置数据库中的失败次数
                {
                    // The MAC is recomputed with "0" as the count and the old lastAttemptAt, so
                    // the stored MAC matches the updated row.
                    String mac = CryptoUtils.computeMac((new StringBuilder(String.valueOf(vaultRecord.name))).append(vaultRecord.type).append(vaultRecord.algorithm).append(Boolean.toString(vaultRecord.columnsEnabled)).append(vaultRecord.idleTimeoutSeconds).append(vaultRecord.pinTimeoutMinutes).append(vaultRecord.createdAt).append(vaultRecord.maxAttempts).append(vaultRecord.lockoutSeconds).append(vaultRecord.lastAttemptAt).append("0").toString());
                    VaultDatabase.updateAttempts(vaultRecord.name, "0", vaultRecord.lastAttemptAt, mac);
                }
                // The IV that encrypted the data key is reused as the IV for entry encryption.
                initCiphers(AESKeyDecrypted, CryptoUtils.decode(vaultRecord.ivHex), Algorithm.valueOf(vaultRecord.algorithm));
                idleTimeoutSeconds = new Long(vaultRecord.idleTimeoutSeconds).longValue();
                pinTimeoutMinutes = new Long(vaultRecord.pinTimeoutMinutes).longValue();
                return;
            }
        }
        catch (IntuitSecurityException intuitsecurityexception)
        {
            // Any failure leaves the timeouts at 0.
            idleTimeoutSeconds = 0L;
            pinTimeoutMinutes = 0L;
            if (!PasswordLocked)
            {
                // failedAttempts is the count loaded before this attempt added one. Example:
                // maxAttempts 3 and a loaded count of 1 gives 1 < 2, so the original error is
                // rethrown. A loaded count of 2 means this attempt reached the limit, giving
                // PIN_LOCKED. The same test applies to non-PIN errors such as a MAC failure.
                if (vaultRecord == null || 
                        Long.parseLong(vaultRecord.maxAttempts) == -1L ||
                        Long.parseLong(vaultRecord.failedAttempts) < Long.parseLong(vaultRecord.maxAttempts) - 1L)
                    throw new IntuitSecurityException((new StringBuilder("Failed to open SecureVault: ")).append(intuitsecurityexception.code).append("; ").append(intuitsecurityexception.getMessage()).toString(), intuitsecurityexception.code);
                else
                    throw new IntuitSecurityException("SecureVault locked - exceeded maximum password attempts", ErrorCode.PIN_LOCKED);
            }
            // A vault already locked on entry always reports PIN_LOCKED, hiding the underlying
            // error.
            throw new IntuitSecurityException("SecureVault locked - exceeded maximum password attempts", ErrorCode.PIN_LOCKED);
        }
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Builds a NAME_VALUE_PAIR vault with query column NAME and value column VALUE. Both timeouts
     * are passed as -1, so the zero defaults below leave them as is.
     */
    public static boolean createVault(String vaultName, String pin, Algorithm algorithm, String userName)
    {
        String names[] = {
                "NAME"
        };
        return createVaultWithColumns(vaultName, pin, VaultType.NAME_VALUE_PAIR, algorithm, names, (new String[] {
                "VALUE"
        }), -1L, -1L, userName);
    }

    /**
     * Returns true once the record is inserted and false when the MAC cannot be computed; every
     * other failure is thrown through sneakyThrow.
     */
    private static boolean createVaultWithColumns(String vaultName, String pin, VaultType vaulttype, Algorithm algorithm, String columnNames[], String valueColumns[], long idleTimeoutSeconds, long pinTimeoutMinutes, String userName)
    {
        try
        {
        if (pin == null)
            throw new IntuitSecurityException("SecureVault PIN can not be null", ErrorCode.NO_PIN);
        PasswordPolicy passwordpolicy = new PasswordPolicy();
        boolean PasswordOK = false;
        // A PIN shorter than minLength skips all other checks and is rejected.
        PasswordOK = pin.length() >= passwordpolicy.minLength;
        if (PasswordOK)
        {
            int DigitalCount = 0;
            int LowerCaseCount = 0;
            int UpperCaseCount = 0;
            int SpecialCharacterCount = 0;
            // Counts ASCII digits and letters; any other character, including non-ASCII letters,
            // counts as special.
            for (int i = 0; i < pin.length(); i++)
            {
                char PasswordToCheck = pin.charAt(i);
                if (PasswordToCheck >= '0' && PasswordToCheck <= '9')
                    DigitalCount++;
                else if (PasswordToCheck >= 'a' && PasswordToCheck <= 'z')
                    LowerCaseCount++;
                else if (PasswordToCheck >= 'A' && PasswordToCheck <= 'Z')
                    UpperCaseCount++;
                else
                    SpecialCharacterCount++;
                // Compares the current character with the maxRepeats+1 before it. Example: with
                // maxRepeats 2, "aaa" passes, but "aaaa" fails at i=3 since indexes 2, 1 and 0 all
                // match.
                if (passwordpolicy.maxRepeats > 0 && i > passwordpolicy.maxRepeats)
                {
                    boolean WrongRarely = true;
                    for (int ii = 1; ii <= passwordpolicy.maxRepeats + 1; ii++)
                        if (pin.charAt(i - ii) != PasswordToCheck)
                        {
                            WrongRarely = false;
                            break;
                        }

                    if (WrongRarely)
                    {
                        PasswordOK = false;
                        break;
                    }
                }
            }

            // These checks can only clear PasswordOK, never set it, so their order does not change
            // the result.
            if (SpecialCharacterCount < passwordpolicy.minSpecialChars)
            {
                PasswordOK = false;
            } else
            {
                if (passwordpolicy.requireMixedCase && (LowerCaseCount == 0 || UpperCaseCount == 0))
                    PasswordOK = false;
                if (passwordpolicy.requireAlphaNumeric && (LowerCaseCount + UpperCaseCount == 0 || DigitalCount == 0))
                    PasswordOK = false;
            }
        }
        if (!PasswordOK)
            throw new IntuitSecurityException("SecureVault password does not meet minimum password strength requirements", ErrorCode.NON_COMPLIANT_PIN);
        // NONE means the vault exists, NO_DATA_FOUND means it does not, and any other code is an
        // error.
        ErrorCode errorcode = VaultDatabase.checkVaultExists(vaultName);
        if (errorcode != ErrorCode.NO_DATA_FOUND && errorcode != ErrorCode.NONE)
            throw new IntuitSecurityException((new StringBuilder("Error checking existence of ")).append(vaultName).toString(), errorcode);
        if (errorcode == ErrorCode.NONE)
            throw new IntuitSecurityException((new StringBuilder(String.valueOf(vaultName))).append(" already exists").toString(), ErrorCode.VAULT_ALREADY_EXISTS);
        // Only columnNames[0] is checked; the "__" prefix marks value columns, which are built
        // below.
        for (int idx = 0; idx <= 0; idx++)
            if (columnNames[idx].startsWith("__"))
                throw new IntuitSecurityException("Query column name can not start with __", ErrorCode.DB_ERROR);
        // This salt must match the one the constructor builds, or the vault can never be opened.
        SecretKey secretkey = CryptoUtils.deriveKey(pin, (new StringBuilder(String.valueOf(vaultName))).append(userName).toString().getBytes());
        if (secretkey == null)
            throw new IntuitSecurityException("Query column name can not start with __", ErrorCode.DB_ERROR);
        // This 16-byte value serves both as the IV for the data key and later as the IV of the
        // entry ciphers.
        byte ran[] = CryptoUtils.randomBytes(16);
        if (ran == null) {
            throw new IntuitSecurityException("Failed to generate IV", ErrorCode.KEY_GEN_ERROR);
        } else {
            byte wrapKey[] = wrapKey(secretkey, ran, algorithm);
            // A timeout of 0 means the default: 300 seconds idle and 1440 minutes for the PIN.
            if (idleTimeoutSeconds == 0L)
                idleTimeoutSeconds = 300L;
            if (pinTimeoutMinutes == 0L)
                pinTimeoutMinutes = 1440L;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date createdAt = new Date();
            // The creation time fills both the createdAt and the lastAttemptAt places. "-1" is the
            // starting failure count, which the constructor treats as no failures, and which
            // decryptVaultKey turns into 1 on the first failure.
            String mac = CryptoUtils.computeMac((new StringBuilder(String.valueOf(vaultName))).append(vaulttype.toString()).append(algorithm.toString()).append(Boolean.toString(false)).append((new Long(idleTimeoutSeconds)).toString()).append((new Long(pinTimeoutMinutes)).toString()).append(sdf.format(createdAt)).append((new Integer(passwordpolicy.maxAttempts)).toString()).append((new Integer(passwordpolicy.lockoutSeconds)).toString()).append(sdf.format(createdAt)).append("-1").toString());
            if (mac != null)
            {
                // Yields, for createVault, {"NAME", "__VALUE"}, the column names putEntry and
                // getEntries pass to VaultDatabase.
                String columns[] = new String[2];
                for (int idx1 = 0; idx1 <= 0; idx1++)
                    columns[idx1] = columnNames[idx1];

                for (int idx2 = 0; idx2 <= 0; idx2++)
                    columns[idx2 + 1] = (new StringBuilder("__")).append(valueColumns[idx2]).toString();

                VaultDatabase.insertVault(vaultName, sdf.format(createdAt), vaulttype, algorithm, columns, idleTimeoutSeconds, pinTimeoutMinutes, passwordpolicy, CryptoUtils.encode(ran), CryptoUtils.encode(wrapKey), mac);
                return true;
            } else
            {
                return false;
            }
        }
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * After this, isOpen is false and encrypt and decrypt throw VAULT_INIT_ERROR. With both
     * timeouts at 0 and lastActivity not restamped, the next checkTimeouts throws again once more
     * than a second has passed.
     */
    final void reset()
    {
        idleTimeoutSeconds = 0L;
        pinTimeoutMinutes = 0L;
        encryptCipher = null;
        decryptCipher = null;
    }

    public final boolean putEntry(String name, String value)
            throws IntuitSecurityException
    {
        checkTimeouts();
        // getEntries drops the first 8 characters of each decrypted value, so this prefix must
        // encode to exactly 8 characters for values to round-trip. It also makes repeated values
        // encrypt differently under the fixed IV.
        String IV = CryptoUtils.encode(CryptoUtils.randomBytes(4));

        return VaultDatabase.insertEntry(vaultRecord.name, "NAME", "__VALUE", name, CryptoUtils.encode(encrypt((new StringBuilder(String.valueOf(IV))).append(value).toString().getBytes())));
    }

    /**
     * Needs no cipher, so it works while the vault is closed, as long as checkTimeouts does not
     * throw.
     */
    public final boolean remove(String name)
    {
        checkTimeouts();
        return VaultDatabase.deleteEntry(vaultRecord.name, "NAME", name);
    }

    /**
     * Neither this nor hasEntry calls checkTimeouts, so they work after a timeout and do not
     * refresh lastActivity.
     */
    public final boolean isEmpty()
    {
        return VaultDatabase.isEmpty(vaultRecord.name);
    }

    public final boolean hasEntry(String name)
    {
        if (name == null)
            return false;
        else
            return VaultDatabase.hasEntry(vaultRecord.name, "NAME", name);
    }

    /**
     * Returns null when the query returns null; otherwise column 2 of each row is replaced in
     * place by its decrypted value minus the 8-character prefix.
     */
    public final String[][] getEntries(String name)
    {
        try
        {
        checkTimeouts();
        String entries[][];
        try
        {
            entries = VaultDatabase.queryEntries(vaultRecord.name, "NAME", "__VALUE", name);
            if (entries == null)
            {
                return null;
            }
            for (int idx = 0; idx < entries.length; idx++)
            {
                entries[idx][2] = new String(decrypt(CryptoUtils.decode(entries[idx][2])));
                entries[idx][2] = entries[idx][2].substring(8);
            }

        }
        catch (IntuitSecurityException intuitsecurityexception)
        {
            // Rethrown as is to keep its error code; other errors, such as a value shorter than 8
            // characters, become DB_ERROR.
            throw intuitsecurityexception;
        }
        catch (Exception exception)
        {
            throw new IntuitSecurityException((new StringBuilder("Error getting data from vault: ")).append(exception.getMessage()).toString(), exception, ErrorCode.DB_ERROR);
        }
        return entries;
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Any failure to derive the key, decrypt or decode counts as a failed attempt and ends in
     * KEY_VERIFY_ERROR, even when recording the attempt fails.
     */
    private static byte[] decryptVaultKey(VaultRecord vaultRecord, String pin, byte userName[], String encryptedKey, String ivHex)
    {
        try
        {
        try
        {
            SecretKey secretkey = CryptoUtils.deriveKey(pin, userName);//返回secretkey
            byte ivBytes[] = CryptoUtils.decode(ivHex);//返回ivHex的byte[]
            IvParameterSpec ivparameterspec = new IvParameterSpec(ivBytes);//IvParamterSpec的生成只需要一个byte[] iv
            Cipher cipher = Cipher.getInstance("AES/CBC/ISO10126Padding");//返回Cipher
            cipher.init(Cipher.DECRYPT_MODE, secretkey, ivparameterspec);//Cipher 初始化为解密模式
            byte[] CipherBytes = CryptoUtils.decode(encryptedKey);
            // wrapKey encrypts the encoded text of the random key, so the plaintext is decoded
            // once more into raw key bytes, for example 16 for AES128.
            return CryptoUtils.decode(new String(cipher.doFinal(CipherBytes)));
        }
        catch (Exception exception)
        {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();
                String attempts;
                // Example: a new vault's "-1" becomes "1", and "2" becomes "3".
                if (vaultRecord.failedAttempts.equals("-1"))
                    attempts = "1";
                else
                    attempts = Long.toString(Long.parseLong(vaultRecord.failedAttempts) + 1L);
                // The new count and current time go into the MAC in the same field order the
                // constructor checks, so the next open still verifies.
                String mac = CryptoUtils.computeMac((new StringBuilder(String.valueOf(vaultRecord.name))).append(vaultRecord.type).append(vaultRecord.algorithm).append(Boolean.toString(vaultRecord.columnsEnabled)).append(vaultRecord.idleTimeoutSeconds).append(vaultRecord.pinTimeoutMinutes).append(vaultRecord.createdAt).append(vaultRecord.maxAttempts).append(vaultRecord.lockoutSeconds).append(sdf.format(date)).append(attempts).toString());
                VaultDatabase.updateAttempts(vaultRecord.name, attempts, sdf.format(date), mac);
            } catch (IntuitSecurityException updateFailure) {
                throw new IntuitSecurityException((new StringBuilder("Key verification failed: ")).append(exception.getMessage()).toString(), exception, ErrorCode.KEY_VERIFY_ERROR);
            }
            throw new IntuitSecurityException((new StringBuilder("Key verification failed: ")).append(exception.getMessage()).toString(), exception, ErrorCode.KEY_VERIFY_ERROR);
        }
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Key length is 16 bytes, or 32 for SHA256 and AES256. The key is random and is encrypted as
     * its encoded text under the PIN-derived key and the given IV.
     */
    private static byte[] wrapKey(SecretKey secretkey, byte ran[], Algorithm algorithm)
            throws IntuitSecurityException
    {
        int KeyLength = 16;
        switch (algorithm)
        {
            case SHA256:
            case AES256:
                KeyLength = 32;
                break;
        }
        String keyString = CryptoUtils.encode(CryptoUtils.randomBytes(KeyLength));
        try
        {
            Cipher cipher = Cipher.getInstance("AES/CBC/ISO10126Padding");//返回描述指定转换的 Cipher 对象
            IvParameterSpec ivparameterspec = new IvParameterSpec(ran);
            cipher.init(Cipher.ENCRYPT_MODE, secretkey, ivparameterspec);//把算法参数和密钥传递，并初始化为加密模式
            return cipher.doFinal(keyString.getBytes());
        }
        catch (Exception exception)
        {
            throw new IntuitSecurityException((new StringBuilder("Key generation failed: ")).append(exception.getMessage()).toString(), exception, ErrorCode.KEY_GEN_ERROR);
        }
    }

    /**
     * Returns false for algorithms other than AES128 and AES256. Both ciphers then stay null, and
     * the constructor does not check the return value, so such a vault opens but isOpen reports
     * false.
     */
    private boolean initCiphers(byte keyBytes[], byte ivBytes[], Algorithm algorithm)
    {
        try
        {
        try
        {
            boolean flag = true;
            ivSpec = new IvParameterSpec(ivBytes);
            switch (algorithm)
            {
                case AES128:
                case AES256:
                    encryptCipher = Cipher.getInstance("AES/CBC/ISO10126Padding");
                    decryptCipher = Cipher.getInstance("AES/CBC/ISO10126Padding");
                    //初始化加密组件
                    encryptCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), ivSpec);
                    //初始化解密组件
                    decryptCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), ivSpec);
                    break;
                default:
                    flag = false;
                    break;
            }
            return flag;
        }
        catch (Exception exception)
        {
            throw new IntuitSecurityException((new StringBuilder("Key generation failed: ")).append(exception.getMessage()).toString(), exception, ErrorCode.KEY_GEN_ERROR);
        }
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    private byte[] encrypt(byte data[])
            throws IntuitSecurityException
    {
        // This check runs before checkTimeouts, so a closed vault reports VAULT_INIT_ERROR rather
        // than a timeout.
        if (encryptCipher == null)
            throw new IntuitSecurityException("Vault not open/initialized", ErrorCode.VAULT_INIT_ERROR);
        checkTimeouts();
        try
        {
            // doFinal returns the cipher to its initialized state, so every value is encrypted
            // with the same key and IV.
            return encryptCipher.doFinal(data);
        }
        catch (Exception exception)
        {
            throw new IntuitSecurityException((new StringBuilder("Encryption failed: ")).append(exception.getMessage()).toString(), exception, ErrorCode.ENCRYPTION_ERROR);
        }
    }

    private byte[] decrypt(byte data[])
            throws IntuitSecurityException
    {
        if (decryptCipher == null)
            throw new IntuitSecurityException("Vault not open/initialized", ErrorCode.VAULT_INIT_ERROR);
        checkTimeouts();
        try
        {
            return decryptCipher.doFinal(data);
        }
        catch (Exception exception)
        {
            throw new IntuitSecurityException((new StringBuilder("Decryption failed: ")).append(exception.getMessage()).toString(), exception, ErrorCode.DECRYPTION_ERROR);
        }
    }

    /**
     * Always returns false when it does not throw. Example: with idleTimeoutSeconds 300, a gap of
     * 301500 ms gives 301 > 300 and throws, while 300900 ms gives 300 and passes. A negative gap,
     * from a clock set back, also throws.
     */
    private boolean checkTimeouts() {
        try {
        if (lastActivity != null) {
            if (idleTimeoutSeconds >= 0) {
                Date d = new Date(lastActivity.getTime());

                long currentTime = (new Date()).getTime();

                //此处 判断空闲时间，若判断超时 则置空
                long idt = (currentTime - d.getTime());
                if (idt < 0 || idt / 1000 > idleTimeoutSeconds) {
                    reset();
                    throw new IntuitSecurityException("IDLE TimeOut" + " (" + idt + ":" + idleTimeoutSeconds + ") " + "- re-enter the PIN", ErrorCode.IDLE_TOUT);
                }
            }

            if (pinTimeoutMinutes >= 0) {
                long ppt = ((new Date()).getTime()) - (pinEntered.getTime());
                    // Example: with pinTimeoutMinutes 1440, 1441 minutes after opening gives 1441
                    // > 1440 and closes the vault.
                    if (ppt < 0 || ppt / 60000 > pinTimeoutMinutes) {
                    reset();
                    throw new IntuitSecurityException("PIN TimeOut" + " (" + ppt + ":" + pinTimeoutMinutes + ") " + "- re-enter the PIN", ErrorCode.PIN_TOUT);
                }
            }
        }
        lastActivity = new Date();

        return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * True only after a successful open with an AES algorithm and before any timeout reset.
     */
    public final boolean isOpen(){
        if (encryptCipher != null && decryptCipher != null) {
            return true;
        }else{
            return false;
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked, so the throwable passes unchanged; the RuntimeException
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }


    static {
        defaultAlgorithm = Algorithm.AES128;
    }
}

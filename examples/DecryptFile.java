/*
 * Reads the whole file named by the first argument, decrypts it and prints the resulting text.
 */
import com.milenex.ref.cookrecpostrus.Decrypter;
import java.nio.file.Files;
import java.nio.file.Path;

public class DecryptFile {
    public static void main(String[] args) throws Exception {
        // Running with no argument throws ArrayIndexOutOfBoundsException before any file is read.
        System.out.println(new Decrypter().decrypt(Files.readAllBytes(Path.of(args[0]))));
    }
}

package se.pelrabex.tpp2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class MainTest {

    @Test
    void runsItsScriptWithoutInterpretationErrors() throws Exception {
        PrintStream stdOut = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        try {
            Main.main(new String[0]);
        } finally {
            System.setOut(stdOut);
        }
        // Its list selects single symbols, so there is no multi-column query to print either.
        assertEquals("", out.toString());
    }
}

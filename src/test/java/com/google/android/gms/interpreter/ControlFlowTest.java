/*
 * Tests the interpreter's control statements by building statement trees with Script helpers and
 * running them against a MapValue named state. Its "log" string records which bodies ran, and its
 * "i" counter persists across the calls within a test. The read, append and block helpers build
 * property reads, log appends and unconditional blocks, and returned unwraps a return signal. Each
 * test runs several statements in order and checks the combined log, so each expected string
 * depends on every earlier call in that test.
 */
package com.google.android.gms.interpreter;

import static com.google.android.gms.interpreter.Script.assertNumber;
import static com.google.android.gms.interpreter.Script.assertRejected;
import static com.google.android.gms.interpreter.Script.call;
import static com.google.android.gms.interpreter.Script.list;
import static com.google.android.gms.interpreter.Script.num;
import static com.google.android.gms.interpreter.Script.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import org.junit.Test;

public class ControlFlowTest {
  private static final BooleanValue TRUE = new BooleanValue(true);
  private final Scope scope = new Scope();
  /**
   * JUnit 4 creates a new instance for each test, so every test starts with an empty log and i set
   * to 0.
   */
  private final MapValue state = new MapValue(new HashMap<String, Value<?>>(), false);

  public ControlFlowTest() {
    state.setProperty("log", str(""));
    state.setProperty("i", num(0));
  }

  private Statement read(String key) {
    return call(new GetProperty(), state, str(key));
  }

  /** state.log = state.log + text */
  private Statement append(Value<?> text) {
    return call(new SetProperty(), state, str("log"), call(new Add(), read("log"), text));
  }

  /** { statements } */
  private Statement block(Value<?>... statements) {
    // A Conditional whose condition is always true runs its list every time, which acts as a plain
    // block.
    return call(new Conditional(), TRUE, list(statements));
  }

  private String log() {
    return ((StringValue) state.getProperty("log")).getValue();
  }

  private Value<?> returned(Value<?> result) {
    // A return comes back as an InternalValue flagged as a return; this checks the flag and then
    // unwraps the carried value.
    assertTrue(((InternalValue) result).isReturn());
    return ((InternalValue) result).getValue();
  }

  @Test
  public void conditionalRunsTheBranchItsConditionPicks() {
    Conditional conditional = new Conditional();
    // The empty string and NaN are falsy while an empty list is truthy, so the four calls log "f",
    // "t", nothing, and "b"; the BREAK stops the last body before "x" and is handed back to the
    // caller.
    conditional.call(scope, str(""), list(append(str("t"))), list(append(str("f"))));
    conditional.call(scope, list(), list(append(str("t"))));
    conditional.call(scope, num(Double.NaN), list(append(str("x"))));
    assertSame(InternalValue.BREAK, conditional.call(scope, num(1),
        list(append(str("b")), InternalValue.BREAK, append(str("x")))));
    assertEquals("ftb", log());
    assertRejected(conditional, num(1), str("no statements"));
  }

  @Test
  public void whileLoopsUntilItsConditionFailsOrItBreaksOrReturns() {
    While loop = new While();
    Statement i = read("i");
    Statement next = call(new SetProperty(), state, str("i"), call(new Add(), i, num(1)));
    // for (; 3 - i; i = i + 1) { log += i; }
    loop.call(scope, call(new Subtract(), num(3), i), next, new BooleanValue(false), list(append(i)));
    // do { log += "d"; } while (false)
    loop.call(scope, new BooleanValue(false), next, TRUE, call(new CreateList(), append(str("d"))));
    // while (true) { log += "b"; break; }
    assertSame(InternalValue.UNDEFINED, loop.call(scope, TRUE, next, new BooleanValue(false),
        list(append(str("b")), InternalValue.BREAK)));
    // for (; 6 - i; i = i + 1) { continue; log += "x"; }
    loop.call(scope, call(new Subtract(), num(6), i), next, new BooleanValue(false),
        list(InternalValue.CONTINUE, append(str("x"))));
    // The first loop logs 0, 1 and 2; the do-while body runs once although its condition is false;
    // the break loop logs once. The continue loop then raises i to 6 without logging "x", and the
    // return case below reads that 6.
    assertEquals("012db", log());
    // while (true) { if (true) { return i; } }
    assertNumber(6, returned(loop.call(scope, TRUE, next, new BooleanValue(false),
        list(block(call(new ReturnValue(), i))))));
    // A number in place of the boolean do-while flag is refused, and so is a call without a body
    // list.
    assertRejected(loop, TRUE, next, num(0), list());
    assertRejected(loop, TRUE, next, TRUE);
  }

  @Test
  public void switchFallsThroughUntilABreakAndEndsInTheDefault() {
    Switch select = new Switch();
    // case 1: case 2: log += "b"; case 3: log += "c"; break; default: log += "d";
    Value<?> cases = list(num(1), num(2), num(3));
    Value<?> bodies = list(list(), list(append(str("b"))),
        list(append(str("c")), InternalValue.BREAK), list(append(str("d"))));
    // Value 1 matches the empty first body and falls through to "b" and "c", where BREAK ends the
    // switch before the default; the switch itself gives undefined, not the BREAK.
    assertSame(InternalValue.UNDEFINED, select.call(scope, num(1), cases, bodies));
    // Strict equality: the string "3" matches no case and runs the default.
    select.call(scope, str("3"), cases, bodies);
    assertEquals("bcd", log());
    assertNumber(5, returned(select.call(scope, num(1), list(num(1)),
        list(list(call(new ReturnValue(), num(5)))))));
    // Three bodies for a single case is refused, while one body per case, with or without one more
    // for a default, is accepted above.
    assertRejected(select, num(1), list(num(1)), list(list(), list(), list()));
  }

  @Test
  public void forEachAssignsEachKeyToItsVariable() {
    // ForEach assigns to an existing variable, so k is declared first; the undeclared name at the
    // end is refused.
    scope.declare("k", InternalValue.UNDEFINED);
    Statement key = call(new GetVariable(), str("k"));
    ForEachFunction forEach = new ForEachFunction();
    forEach.call(scope, str("k"), list(str("a"), str("b")), list(append(key)));
    MapValue map = new MapValue(new HashMap<String, Value<?>>(), false);
    map.setProperty("x", num(1));
    map.setProperty("y", num(2));
    // Over the list the keys are the indices, logging "0" and "1"; over the map its key "x" is
    // logged before BREAK stops the loop.
    forEach.call(scope, str("k"), map, list(append(key), InternalValue.BREAK));
    assertEquals("01x", log());
    // A string is also walked by index, so the return inside the block hands back "0" on the first
    // pass.
    assertEquals("0", ((StringValue) returned(forEach.call(scope, str("k"), str("ab"),
        list(block(call(new ReturnValue(), key)))))).getValue());
    assertRejected(forEach, str("undeclared"), list(), list());
  }
}

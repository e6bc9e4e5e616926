/*
 * Maps 236 public constant names to int values, one field per value, with no methods, no logic and
 * no state that changes at run time. Every field is static final and set from an int literal, so
 * each one is a compile-time constant: code in other classes that reads it gets the literal copied
 * in when that code is compiled, rather than looking the field up here. The values form one
 * unbroken ascending run from 2131233496 to 2131233731 in steps of one. Every field name is the
 * prefix drawable_ followed by the exact decimal digits of its own value, so the name and the
 * literal must change together.
 */
package cn.belvivo.platform;

// Generated resource class holding drawable resource identifiers, each a
// constant int that points at one drawable in the app's resources.
public final class R$drawable {
  /**
   * Lowest value in the run. For any field, its value minus 2131233496 equals its position
   * counting from zero. So the field on the last line, 2131233731, sits at position 235, and the
   * class holds 235 + 1 = 236 constants.
   */
  public static final int drawable_2131233496 = 2131233496;

  /**
   * Each field is exactly one above the field before it, with no gaps and no repeats. Because no
   * two values are equal, any set of these constants can be used together as case labels in one
   * switch without a duplicate-label error. Constant int fields like these are allowed as case
   * labels.
   */
  public static final int drawable_2131233497 = 2131233497;

  public static final int drawable_2131233498 = 2131233498;

  /**
   * All members are static, so callers reach them through the class name. The class declares no
   * constructor, so Java supplies a public no-argument one. An instance made that way holds no
   * data of its own.
   */
  public static final int drawable_2131233499 = 2131233499;

  public static final int drawable_2131233500 = 2131233500;

  public static final int drawable_2131233501 = 2131233501;

  public static final int drawable_2131233502 = 2131233502;

  public static final int drawable_2131233503 = 2131233503;

  public static final int drawable_2131233504 = 2131233504;

  public static final int drawable_2131233505 = 2131233505;

  public static final int drawable_2131233506 = 2131233506;

  public static final int drawable_2131233507 = 2131233507;

  public static final int drawable_2131233508 = 2131233508;

  public static final int drawable_2131233509 = 2131233509;

  public static final int drawable_2131233510 = 2131233510;

  public static final int drawable_2131233511 = 2131233511;

  public static final int drawable_2131233512 = 2131233512;

  public static final int drawable_2131233513 = 2131233513;

  public static final int drawable_2131233514 = 2131233514;

  public static final int drawable_2131233515 = 2131233515;

  public static final int drawable_2131233516 = 2131233516;

  public static final int drawable_2131233517 = 2131233517;

  public static final int drawable_2131233518 = 2131233518;

  public static final int drawable_2131233519 = 2131233519;

  public static final int drawable_2131233520 = 2131233520;

  public static final int drawable_2131233521 = 2131233521;

  public static final int drawable_2131233522 = 2131233522;

  public static final int drawable_2131233523 = 2131233523;

  public static final int drawable_2131233524 = 2131233524;

  public static final int drawable_2131233525 = 2131233525;

  public static final int drawable_2131233526 = 2131233526;

  public static final int drawable_2131233527 = 2131233527;

  public static final int drawable_2131233528 = 2131233528;

  public static final int drawable_2131233529 = 2131233529;

  public static final int drawable_2131233530 = 2131233530;

  public static final int drawable_2131233531 = 2131233531;

  public static final int drawable_2131233532 = 2131233532;

  public static final int drawable_2131233533 = 2131233533;

  public static final int drawable_2131233534 = 2131233534;

  public static final int drawable_2131233535 = 2131233535;

  public static final int drawable_2131233536 = 2131233536;

  public static final int drawable_2131233537 = 2131233537;

  public static final int drawable_2131233538 = 2131233538;

  public static final int drawable_2131233539 = 2131233539;

  public static final int drawable_2131233540 = 2131233540;

  public static final int drawable_2131233541 = 2131233541;

  public static final int drawable_2131233542 = 2131233542;

  public static final int drawable_2131233543 = 2131233543;

  public static final int drawable_2131233544 = 2131233544;

  public static final int drawable_2131233545 = 2131233545;

  public static final int drawable_2131233546 = 2131233546;

  public static final int drawable_2131233547 = 2131233547;

  public static final int drawable_2131233548 = 2131233548;

  public static final int drawable_2131233549 = 2131233549;

  public static final int drawable_2131233550 = 2131233550;

  /**
   * As with every field here, changing this literal does not update classes that were already
   * compiled against the old value, because the number was copied into them. Those classes must be
   * recompiled to see the new value.
   */
  public static final int drawable_2131233551 = 2131233551;

  public static final int drawable_2131233552 = 2131233552;

  public static final int drawable_2131233553 = 2131233553;

  public static final int drawable_2131233554 = 2131233554;

  public static final int drawable_2131233555 = 2131233555;

  public static final int drawable_2131233556 = 2131233556;

  public static final int drawable_2131233557 = 2131233557;

  public static final int drawable_2131233558 = 2131233558;

  public static final int drawable_2131233559 = 2131233559;

  public static final int drawable_2131233560 = 2131233560;

  public static final int drawable_2131233561 = 2131233561;

  public static final int drawable_2131233562 = 2131233562;

  public static final int drawable_2131233563 = 2131233563;

  public static final int drawable_2131233564 = 2131233564;

  public static final int drawable_2131233565 = 2131233565;

  public static final int drawable_2131233566 = 2131233566;

  public static final int drawable_2131233567 = 2131233567;

  public static final int drawable_2131233568 = 2131233568;

  public static final int drawable_2131233569 = 2131233569;

  public static final int drawable_2131233570 = 2131233570;

  public static final int drawable_2131233571 = 2131233571;

  public static final int drawable_2131233572 = 2131233572;

  public static final int drawable_2131233573 = 2131233573;

  public static final int drawable_2131233574 = 2131233574;

  public static final int drawable_2131233575 = 2131233575;

  public static final int drawable_2131233576 = 2131233576;

  public static final int drawable_2131233577 = 2131233577;

  public static final int drawable_2131233578 = 2131233578;

  public static final int drawable_2131233579 = 2131233579;

  public static final int drawable_2131233580 = 2131233580;

  public static final int drawable_2131233581 = 2131233581;

  public static final int drawable_2131233582 = 2131233582;

  public static final int drawable_2131233583 = 2131233583;

  public static final int drawable_2131233584 = 2131233584;

  public static final int drawable_2131233585 = 2131233585;

  public static final int drawable_2131233586 = 2131233586;

  public static final int drawable_2131233587 = 2131233587;

  public static final int drawable_2131233588 = 2131233588;

  public static final int drawable_2131233589 = 2131233589;

  public static final int drawable_2131233590 = 2131233590;

  public static final int drawable_2131233591 = 2131233591;

  public static final int drawable_2131233592 = 2131233592;

  public static final int drawable_2131233593 = 2131233593;

  public static final int drawable_2131233594 = 2131233594;

  public static final int drawable_2131233595 = 2131233595;

  public static final int drawable_2131233596 = 2131233596;

  public static final int drawable_2131233597 = 2131233597;

  public static final int drawable_2131233598 = 2131233598;

  public static final int drawable_2131233599 = 2131233599;

  public static final int drawable_2131233600 = 2131233600;

  public static final int drawable_2131233601 = 2131233601;

  public static final int drawable_2131233602 = 2131233602;

  public static final int drawable_2131233603 = 2131233603;

  public static final int drawable_2131233604 = 2131233604;

  public static final int drawable_2131233605 = 2131233605;

  public static final int drawable_2131233606 = 2131233606;

  public static final int drawable_2131233607 = 2131233607;

  public static final int drawable_2131233608 = 2131233608;

  public static final int drawable_2131233609 = 2131233609;

  public static final int drawable_2131233610 = 2131233610;

  public static final int drawable_2131233611 = 2131233611;

  public static final int drawable_2131233612 = 2131233612;

  /**
   * Worked check of the run rule: this field sits 117 places after the first one, and 2131233496 +
   * 117 = 2131233613, which matches both its literal and the digits in its name.
   */
  public static final int drawable_2131233613 = 2131233613;

  public static final int drawable_2131233614 = 2131233614;

  public static final int drawable_2131233615 = 2131233615;

  public static final int drawable_2131233616 = 2131233616;

  public static final int drawable_2131233617 = 2131233617;

  public static final int drawable_2131233618 = 2131233618;

  public static final int drawable_2131233619 = 2131233619;

  public static final int drawable_2131233620 = 2131233620;

  public static final int drawable_2131233621 = 2131233621;

  public static final int drawable_2131233622 = 2131233622;

  public static final int drawable_2131233623 = 2131233623;

  public static final int drawable_2131233624 = 2131233624;

  public static final int drawable_2131233625 = 2131233625;

  public static final int drawable_2131233626 = 2131233626;

  public static final int drawable_2131233627 = 2131233627;

  public static final int drawable_2131233628 = 2131233628;

  public static final int drawable_2131233629 = 2131233629;

  public static final int drawable_2131233630 = 2131233630;

  public static final int drawable_2131233631 = 2131233631;

  public static final int drawable_2131233632 = 2131233632;

  public static final int drawable_2131233633 = 2131233633;

  public static final int drawable_2131233634 = 2131233634;

  public static final int drawable_2131233635 = 2131233635;

  public static final int drawable_2131233636 = 2131233636;

  public static final int drawable_2131233637 = 2131233637;

  public static final int drawable_2131233638 = 2131233638;

  public static final int drawable_2131233639 = 2131233639;

  public static final int drawable_2131233640 = 2131233640;

  public static final int drawable_2131233641 = 2131233641;

  public static final int drawable_2131233642 = 2131233642;

  /**
   * Another check further down: position 147 gives 2131233496 + 147 = 2131233643. A field whose
   * literal broke this pattern would still compile, but it would no longer match the number in its
   * own name.
   */
  public static final int drawable_2131233643 = 2131233643;

  public static final int drawable_2131233644 = 2131233644;

  public static final int drawable_2131233645 = 2131233645;

  public static final int drawable_2131233646 = 2131233646;

  public static final int drawable_2131233647 = 2131233647;

  public static final int drawable_2131233648 = 2131233648;

  public static final int drawable_2131233649 = 2131233649;

  public static final int drawable_2131233650 = 2131233650;

  public static final int drawable_2131233651 = 2131233651;

  public static final int drawable_2131233652 = 2131233652;

  public static final int drawable_2131233653 = 2131233653;

  public static final int drawable_2131233654 = 2131233654;

  public static final int drawable_2131233655 = 2131233655;

  public static final int drawable_2131233656 = 2131233656;

  public static final int drawable_2131233657 = 2131233657;

  public static final int drawable_2131233658 = 2131233658;

  public static final int drawable_2131233659 = 2131233659;

  public static final int drawable_2131233660 = 2131233660;

  public static final int drawable_2131233661 = 2131233661;

  public static final int drawable_2131233662 = 2131233662;

  public static final int drawable_2131233663 = 2131233663;

  public static final int drawable_2131233664 = 2131233664;

  public static final int drawable_2131233665 = 2131233665;

  public static final int drawable_2131233666 = 2131233666;

  public static final int drawable_2131233667 = 2131233667;

  public static final int drawable_2131233668 = 2131233668;

  public static final int drawable_2131233669 = 2131233669;

  public static final int drawable_2131233670 = 2131233670;

  public static final int drawable_2131233671 = 2131233671;

  public static final int drawable_2131233672 = 2131233672;

  public static final int drawable_2131233673 = 2131233673;

  public static final int drawable_2131233674 = 2131233674;

  public static final int drawable_2131233675 = 2131233675;

  public static final int drawable_2131233676 = 2131233676;

  public static final int drawable_2131233677 = 2131233677;

  public static final int drawable_2131233678 = 2131233678;

  public static final int drawable_2131233679 = 2131233679;

  public static final int drawable_2131233680 = 2131233680;

  public static final int drawable_2131233681 = 2131233681;

  public static final int drawable_2131233682 = 2131233682;

  public static final int drawable_2131233683 = 2131233683;

  public static final int drawable_2131233684 = 2131233684;

  public static final int drawable_2131233685 = 2131233685;

  public static final int drawable_2131233686 = 2131233686;

  public static final int drawable_2131233687 = 2131233687;

  public static final int drawable_2131233688 = 2131233688;

  public static final int drawable_2131233689 = 2131233689;

  public static final int drawable_2131233690 = 2131233690;

  public static final int drawable_2131233691 = 2131233691;

  public static final int drawable_2131233692 = 2131233692;

  /**
   * Position 197 gives 2131233496 + 197 = 2131233693. This shows the run continues without a gap
   * even this late in the class.
   */
  public static final int drawable_2131233693 = 2131233693;

  public static final int drawable_2131233694 = 2131233694;

  public static final int drawable_2131233695 = 2131233695;

  public static final int drawable_2131233696 = 2131233696;

  public static final int drawable_2131233697 = 2131233697;

  public static final int drawable_2131233698 = 2131233698;

  public static final int drawable_2131233699 = 2131233699;

  public static final int drawable_2131233700 = 2131233700;

  public static final int drawable_2131233701 = 2131233701;

  public static final int drawable_2131233702 = 2131233702;

  public static final int drawable_2131233703 = 2131233703;

  public static final int drawable_2131233704 = 2131233704;

  public static final int drawable_2131233705 = 2131233705;

  public static final int drawable_2131233706 = 2131233706;

  public static final int drawable_2131233707 = 2131233707;

  public static final int drawable_2131233708 = 2131233708;

  public static final int drawable_2131233709 = 2131233709;

  public static final int drawable_2131233710 = 2131233710;

  public static final int drawable_2131233711 = 2131233711;

  public static final int drawable_2131233712 = 2131233712;

  public static final int drawable_2131233713 = 2131233713;

  public static final int drawable_2131233714 = 2131233714;

  public static final int drawable_2131233715 = 2131233715;

  public static final int drawable_2131233716 = 2131233716;

  public static final int drawable_2131233717 = 2131233717;

  public static final int drawable_2131233718 = 2131233718;

  public static final int drawable_2131233719 = 2131233719;

  public static final int drawable_2131233720 = 2131233720;

  public static final int drawable_2131233721 = 2131233721;

  public static final int drawable_2131233722 = 2131233722;

  public static final int drawable_2131233723 = 2131233723;

  public static final int drawable_2131233724 = 2131233724;

  public static final int drawable_2131233725 = 2131233725;

  public static final int drawable_2131233726 = 2131233726;

  public static final int drawable_2131233727 = 2131233727;

  public static final int drawable_2131233728 = 2131233728;

  public static final int drawable_2131233729 = 2131233729;

  public static final int drawable_2131233730 = 2131233730;

  /**
   * Highest value and the last field, at position 235. It is 16249916 below Integer.MAX_VALUE
   * (2147483647), so every value in the class fits in an int. Adding more than 16249916 to this
   * constant in int arithmetic would overflow and wrap to a negative number.
   */
  public static final int drawable_2131233731 = 2131233731;
}

/*
 * Holds fixed lookup tables for the GUI. Most public static final fields map a stored code (an
 * int, String, Boolean or null) to the Russian label shown for it. Static initializer blocks fill
 * them once, in textual order, when the class is first initialized. Two containers are used. One
 * is DirectoryList, whose add receives either a key and a label or a label alone. The other is
 * java.util maps: mostly HashMap, plus one TreeMap and one LinkedHashMap, and these iterate in
 * different orders. There are no methods; callers read the fields directly, and final fixes only
 * each field's reference, not its contents.
 */
package su.obvaza.yuki.directory;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Справочники.
 */
public class Directory {

    // "Типы наборов цен"
    public static final DirectoryList spricesTypes = new DirectoryList();
    static {
        // These five labels use the one-argument add, so no key is written in this class; whatever
        // key each label gets is up to DirectoryList. Most lists here, such as days, pass an
        // explicit key.
        spricesTypes.add("Внешняя схема");
        spricesTypes.add("Фиксированные скидки");
        spricesTypes.add("Интервальная");
        spricesTypes.add("Пороговая суммовая");
        spricesTypes.add("Пороговая количественная");
    }

    // "Виды денежных средств"
    public static final DirectoryList valutTypes = new DirectoryList();
    static {
        // Keys here are the String literals "1" to "9", not ints. Under Java equals, the string
        // "1" and Integer 1 are different values, so a matching code must be a string. Each label
        // repeats its key as a prefix: key "3" shows "3 – ...". Changing a key therefore means
        // editing its label as well.
        valutTypes.add("1", "1 – Наличными");
        valutTypes.add("2", "2 – Электронными");
        valutTypes.add("3", "3 – Предварительная оплата (аванс)");
        valutTypes.add("4", "4 – Последующая оплата (кредит)");
        valutTypes.add("5", "5 – Иная форма оплаты (встречное предоставление)");
        valutTypes.add("6", "6 – Расширенный тип оплаты");
        valutTypes.add("7", "7 – Расширенный тип оплаты");
        valutTypes.add("8", "8 – Расширенный тип оплаты");
        valutTypes.add("9", "9 – Расширенный тип оплаты");
    }

    // "Направленние оплаты поставщику" - старая версия
    public static final DirectoryList agentTypes = new DirectoryList();
    static {
        // Keys run 0 to 2. agentPaymentobjects below covers the same subject with keys 1, 2, 4, 8,
        // 32 and 64. A stored value must be read against the list it was saved with, because key 1
        // or 2 has a different label in each.
        agentTypes.add(0, "Оператора перевода");
        agentTypes.add(1, "Платежный агент");
        agentTypes.add(2, "Оператора по приему платежей");
    }
    
    // "Направленние оплаты поставщику"
    public static final DirectoryList agentPaymentobjects = new DirectoryList();
    static {
        // Each key is a power of two with exactly one bit set. Bit value 16 is skipped, so the six
        // entries leave 16 without a label.
        agentPaymentobjects.add(1, "Банковский платежный агент");
        agentPaymentobjects.add(2, "Банковский платежный субагент");
        agentPaymentobjects.add(4, "Платежный агент");
        agentPaymentobjects.add(8, "Платежный субагент");
        agentPaymentobjects.add(32, "Комиссионер");
        agentPaymentobjects.add(64, "Агент");
    }

    // "Признак вида скидки/наценки для комплекта"
    public static final DirectoryList disckindKitdisc = new DirectoryList();
    static {
        // This list and disctypeKitdisc both use keys 1 and 2, but the labels differ: percent
        // versus sum here, discount versus surcharge there. The same number reads differently
        // depending on which list is consulted.
        disckindKitdisc.add(1, "Процентная");
        disckindKitdisc.add(2, "Суммовая");
    }

    // "Признак скидки/наценки для комплекта"
    public static final DirectoryList disctypeKitdisc = new DirectoryList();
    static {
        disctypeKitdisc.add(1, "Скидка");
        disctypeKitdisc.add(2, "Надбавка");
    }

    // "Режим логики фильтра"
    public static final DirectoryList directoryFilterLogic = new DirectoryList();
    static {
        // Key 0 means the condition stands alone; keys 1 and 2 join it to earlier conditions with
        // AND or OR respectively.
        directoryFilterLogic.add(0, "Только данное условие");
        directoryFilterLogic.add(1, "Добавить условие через 'И'");
        directoryFilterLogic.add(2, "Добавить условие через 'ИЛИ'");
    }

    // "Режимы работы операторского ключа"
    public static final Map<Integer, String> opKeyPosModes = new HashMap<>();
    static {
        // A HashMap, not a DirectoryList. Its iteration order is not guaranteed to follow
        // insertion or key order, so a screen that must show key positions 0–4 in sequence has to
        // sort the keys itself.
        opKeyPosModes.put(0, "Кассир");
        opKeyPosModes.put(1, "Администратор");
        opKeyPosModes.put(2, "Менеджер");
        opKeyPosModes.put(3, "Инженер");
        opKeyPosModes.put(4, "Нал. Инспектор");
    }

    // "Режим контроля доступа"
    public static final Map<Integer, String> opModeModes = new HashMap<>();
    static {
        // Four keys, 0 to 3. Map.get returns null for any other key, such as 4, because a plain
        // HashMap has no default value.
        opModeModes.put(0, "Не проверять права доступа");
        opModeModes.put(1, "Не выполнять примечания");
        opModeModes.put(2, "Не регистрировать в журнале");
        opModeModes.put(3, "Не проверять положение ключа");
    }

    //"Режим действия дисконтной карты"
    public static final DirectoryList disccardCardMode = new DirectoryList();
    static {
        // Keys are sparse: 2, 3, 4 and 14 have no entry, so the 25 entries span 0 to 28 with gaps.
        // A loop over that range must expect missing labels.
        disccardCardMode.add(0, "Дисконтная");
        disccardCardMode.add(1, "Артикс:Бонус");
        disccardCardMode.add(5, "Террасофт");
        disccardCardMode.add(6, "Cоциальная");
        disccardCardMode.add(7, "RS.Loyalty");
        disccardCardMode.add(8, "CardLab");
        disccardCardMode.add(9, "Золотая корона");
        disccardCardMode.add(10, "EPS");
        disccardCardMode.add(11, "Loymax");
        disccardCardMode.add(12, "ABMLoyalty");
        disccardCardMode.add(13, "Спасибо от Сбербанка");
        disccardCardMode.add(15, "Loya");
        disccardCardMode.add(16, "Heineken");
        disccardCardMode.add(17, "UDS");
        disccardCardMode.add(18, "Plazius");
        disccardCardMode.add(19, "Manzana2019");
        disccardCardMode.add(20, "KilBil");
        disccardCardMode.add(21, "Единая Карта Петербуржца");
        disccardCardMode.add(22, "SetOmni");
        disccardCardMode.add(23, "Manzana Loyalty Online");
        disccardCardMode.add(24, "Mindbox");
        disccardCardMode.add(25, "Карта жителя Нижегородской области");
        disccardCardMode.add(26, "Melon Fashion Group");
        disccardCardMode.add(27, "Metro");
        disccardCardMode.add(28, "Winelab");
    }
    
    
    //"Источники ввода"
    public static final DirectoryList inputsourceMode = new DirectoryList();
    static {
        // The keys 1, 2, 4, 8 and 16 each have a single bit set. cardgroupInputMask holds the same
        // five label texts under keys 0 to 4, and 1 << k of each key there gives the key here. For
        // example, 1 << 3 = 8 for the bank-terminal label.
        inputsourceMode.add(1, "Вручную");
        inputsourceMode.add(2, "Сканер штрих-кода");
        inputsourceMode.add(4, "Ридер карт");
        inputsourceMode.add(8, "Банковский терминал");
        inputsourceMode.add(16, "Удаленно");
    }
    
    //"Правила поиска карты"
    public static final DirectoryList searchruleMode = new DirectoryList();
    static {
        // Key 2 is skipped: the three entries use 0, 1 and 3, so a stored 2 finds no label.
        searchruleMode.add(0, "По номеру карты");
        searchruleMode.add(1, "По номеру телефона");
        searchruleMode.add(3, "По хешу номера карты");
    }

    //"Типы верификации"
    public static final DirectoryList verificationTypes = new DirectoryList();
    static {
        // For all seven entries the key and the label are the same upper-case string, so the text
        // shown is exactly the value stored.
        verificationTypes.add("NONE", "NONE");
        verificationTypes.add("AUTO", "AUTO");
        verificationTypes.add("SMS", "SMS");
        verificationTypes.add("PUSH", "PUSH");
        verificationTypes.add("CARDSMOBILE", "CARDSMOBILE");
        verificationTypes.add("REST", "REST");
        verificationTypes.add("TELEGRAM", "TELEGRAM");
    }

    //"Типы атрибута верификации"
    public static final DirectoryList verificationAttrubuteTypes = new DirectoryList();
    static {
        // Three contiguous keys, 0 to 2.
        verificationAttrubuteTypes.add(0, "безусловная");
        verificationAttrubuteTypes.add(1, "отложенная");
        verificationAttrubuteTypes.add(2, "по условию");
    }

    //"Тип дисконта"
    public static final DirectoryList disccardBonusesType = new DirectoryList();
    static {
        // Keys 0 and 1. discardBasicDiscType and cardMode below also use 0 and 1, but they are
        // separate objects, so editing one list leaves the others unchanged.
        disccardBonusesType.add(0, "Скидка");
        disccardBonusesType.add(1, "Оплата");
    }

    //"Подвид скидочной акции"
    public static final DirectoryList discountsFixedDiscType = new DirectoryList();
    static {
        // Holds the same pairs as disctypeKitdisc (1 is discount, 2 is surcharge) in a separate
        // list instance.
        discountsFixedDiscType.add(1, "Скидка");
        discountsFixedDiscType.add(2, "Надбавка");
    }

    // "Режим работы проведения без текущей смены"
    public static final DirectoryList molStartModes = new DirectoryList();
    static {
        // The labels here are lower-case Latin words, not Russian text; keys 0 to 2 map to them in
        // order.
        molStartModes.add(0, "sale");
        molStartModes.add(1, "back");
        molStartModes.add(2, "none");
    }

    //"Тип бонусной программы"
    public static final DirectoryList discardBasicDiscType = new DirectoryList();
    static {
        // Same words as cardMode's two entries, but capitalised, in a separate list.
        discardBasicDiscType.add(0, "Дисконтная");
        discardBasicDiscType.add(1, "Бонусная");
    }

    /**
     * Monday is key 1 and Sunday is key 7, the same numbering java.time.DayOfWeek.getValue
     * returns. campaingDaysOfWeek repeats these seven keys with lower-case labels in a HashMap.
     */
    public static final DirectoryList days = new DirectoryList();
    static {
        days.add(1, "Понедельник");
        days.add(2, "Вторник");
        days.add(3, "Среда");
        days.add(4, "Четверг");
        days.add(5, "Пятница");
        days.add(6, "Суббота");
        days.add(7, "Воскресенье");
    }

    //"Подвид скидочной акции"
    public static final DirectoryList discountsFixedDiscMode = new DirectoryList();
    static {
        // Same pairs as disckindKitdisc (1 is percent, 2 is sum) in a separate instance.
        discountsFixedDiscMode.add(1, "Процентная");
        discountsFixedDiscMode.add(2, "Суммовая");
    }

    // "Режим скидки позиции для накопительной скидки"
    public static final DirectoryList discItemIsPositionDiscount = new DirectoryList();
    static {
        // discItemIsPositionDiscount and bonusItemIsPositionBonus hold identical pairs: 0 for the
        // whole receipt, 1 for a single position.
        discItemIsPositionDiscount.add(0, "на чек");
        discItemIsPositionDiscount.add(1, "на позицию");
    }

    // "Режим скидки бонуса для бонусной программы"
    public static final DirectoryList bonusItemIsPositionBonus = new DirectoryList();
    static {
        // An independent copy of the pairs in discItemIsPositionDiscount; a change to one is not
        // reflected in the other.
        bonusItemIsPositionBonus.add(0, "на чек");
        bonusItemIsPositionBonus.add(1, "на позицию");
    }

    // "Направление скидочной акции"
    public static final DirectoryList discItemDiscMode = new DirectoryList();
    static {
        // Keys run contiguously from 1 to 9 with no 0. An int field that was never assigned, which
        // Java sets to 0, finds no label here.
        discItemDiscMode.add(1, "автоматическое");
        discItemDiscMode.add(2, "по карте");
        discItemDiscMode.add(3, "вручную");
        discItemDiscMode.add(4, "фиксированная");
        discItemDiscMode.add(5, "скидка на комплект");
        discItemDiscMode.add(6, "скидка на мелочь");
        discItemDiscMode.add(7, "скидка на оплату");
        discItemDiscMode.add(8, "сертификат");
        discItemDiscMode.add(9, "Купон");
    }

    //"Тип величины для направления скидочной акции"
    public static final DirectoryList discItemDiscType = new DirectoryList();
    static {
        // Keys 1 to 3. The third option is a price index rather than a percent or an amount.
        discItemDiscType.add(1, "процентная");
        discItemDiscType.add(2, "суммовая");
        discItemDiscType.add(3, "индекс цены");
    }

    //"Тип комплектов"
    public static final DirectoryList kitTypeModern = new DirectoryList();
    static {
        // The String keys codes and catalogs carry the same two labels that kitType holds under
        // int keys 0 and 1. A value saved in one form never equals the other.
        kitTypeModern.add("codes", "Кодами");
        kitTypeModern.add("catalogs", "Каталогами");
    }

    // "Тип интервального условия бонусной программы"
    public static final DirectoryList bonusesIntervalConditionType = new DirectoryList();
    static {
        // Six String keys, with not_set first. Any stored condition type must be one of these
        // exact lower-case strings to find a label.
        bonusesIntervalConditionType.add("not_set", "не указано");
        bonusesIntervalConditionType.add("through", "через");
        bonusesIntervalConditionType.add("date", "указанная дата");
        bonusesIntervalConditionType.add("begin_next", "с начала след.");
        bonusesIntervalConditionType.add("begin_current", "с начала текущ.");
        bonusesIntervalConditionType.add("calculate", "расчетная");
    }

    // "Единица измерения выражения интервального условия бонусной программы"
    public static final DirectoryList bonusesIntervalMetricType = new DirectoryList();
    static {
        // Three unit keys, day, week and month, each with an abbreviated label.
        bonusesIntervalMetricType.add("day", "дн.");
        bonusesIntervalMetricType.add("week", "нед.");
        bonusesIntervalMetricType.add("month", "мес.");
    }

    // "Метки акций"
    public static final Map<String, String> labelsDiscount = new TreeMap<>();
    static {
        // A TreeMap iterates keys in String natural order. Here that gives ADVERTISING, COUPON,
        // DISCOUNT, NOBONUS, NOSPEND, not the order of the put calls. A newly added key appears at
        // its alphabetical position.
        labelsDiscount.put("NOBONUS", "Запретить начисление бонусов");
        labelsDiscount.put("NOSPEND", "Запретить списание бонусов");
        labelsDiscount.put("DISCOUNT", "Акция с обычной скидкой");
        labelsDiscount.put("ADVERTISING", "Акция с рекламой");
        labelsDiscount.put("COUPON", "Акция с купонами");
    }

    // "Модификаторы условий отбора документов"
    public static final Map<String, String> qualifiersDiscount = new HashMap<>();
    static {
        // Shares the keys byValut and afterClose with qualifiersBonus, but the afterClose label
        // differs between the two maps. The key back exists only here. HashMap iteration order is
        // unspecified.
        qualifiersDiscount.put("back", "Чек возврата");
        qualifiersDiscount.put("afterClose", "После закрытия чека");
        qualifiersDiscount.put("byValut", "При выборе вида оплаты");
    }

    // "Модификаторы условий отбора документов"
    public static final Map<String, String> qualifiersBonus = new HashMap<>();
    static {
        // Holds two of the three discount qualifier keys. A discount-only key such as back returns
        // null from this map.
        qualifiersBonus.put("byValut", "При выборе вида оплаты");
        qualifiersBonus.put("afterClose", "Расчет после закрытия чека");
    }

    // "Тип приоритета"
    public static final DirectoryList priorityDiscount = new DirectoryList();
    static {
        // Keys 1 to 10, each labelled with its own decimal string, so key 10 shows "10". If the
        // labels were sorted as text, "10" would come before "2".
        priorityDiscount.add(1, "1");
        priorityDiscount.add(2, "2");
        priorityDiscount.add(3, "3");
        priorityDiscount.add(4, "4");
        priorityDiscount.add(5, "5");
        priorityDiscount.add(6, "6");
        priorityDiscount.add(7, "7");
        priorityDiscount.add(8, "8");
        priorityDiscount.add(9, "9");
        priorityDiscount.add(10, "10");

    }

    // "Код операции"
    public static final DirectoryList goodsItemOpCode = new DirectoryList();
    static {
        // Sale and return codes are the even numbers 50 to 60, followed by 200, 201, 250, 300,
        // 1000 and 1004. The label for key 300 is identical to the one under key 300 in
        // moneyOpCode.
        goodsItemOpCode.add(50, "продажа");
        goodsItemOpCode.add(52, "продажа суммой в отдел");
        goodsItemOpCode.add(54, "возврат товара в чеке продажи");
        goodsItemOpCode.add(56, "возврат суммой в чеке продажи");
        goodsItemOpCode.add(58, "возврат");
        goodsItemOpCode.add(60, "возврат суммой в отдел");
        goodsItemOpCode.add(200, "инвентаризация");
        goodsItemOpCode.add(201, "инвентаризация суммой в отдел");
        goodsItemOpCode.add(250, "возврат поставщику");
        goodsItemOpCode.add(300, "выдача наличных покупателю");
        goodsItemOpCode.add(1000, "платеж");
        goodsItemOpCode.add(1004, "комиссия к 'внешнему' платежу в чеке продажи");

    }

    // "Режим тары в табличной части"
    public static final DirectoryList goodsItemTaraMode = new DirectoryList();
    static {
        // Six contiguous keys, 0 to 5. Key 0 means tare handling is not used.
        goodsItemTaraMode.add(0, "не используется");
        goodsItemTaraMode.add(1, "является тарой");
        goodsItemTaraMode.add(2, "отпуск только в тару");
        goodsItemTaraMode.add(3, "карта");
        goodsItemTaraMode.add(4, "товар проверен в ЕГАИС");
        goodsItemTaraMode.add(5, "товар без акцизной марки проверен в ЕГАИС");
    }

    // "Способ ввода штрих кода"
    public static final DirectoryList goodsItemBCodeMode = new DirectoryList();
    static {
        // This list and goodsItemBQuantMode both use keys 1 to 4 with no 0, each describing how
        // one input was obtained.
        goodsItemBCodeMode.add(1, "вручную");
        goodsItemBCodeMode.add(2, "сканером");
        goodsItemBCodeMode.add(3, "горячая клавиша");
        goodsItemBCodeMode.add(4, "выбор из списка");
    }

    // "Способ ввода количества товара"
    public static final DirectoryList goodsItemBQuantMode = new DirectoryList();
    static {
        // Keys 1 to 4. Key 4 means the quantity came from scales.
        goodsItemBQuantMode.add(1, "взято по умолчанию");
        goodsItemBQuantMode.add(2, "введено вручную");
        goodsItemBQuantMode.add(3, "получено из штрих-кода");
        goodsItemBQuantMode.add(4, "получено с весов");
    }

    // "Код операции для приходного ордера"
    public static final DirectoryList moneyOpCode = new DirectoryList();
    static {
        // Codes are 44, the even numbers 70 to 82, and 300. Key 300 has the same label as in
        // goodsItemOpCode.
        moneyOpCode.add(44, "остаток денег на начало смены");
        moneyOpCode.add(70, "прием денег от покупателя при продаже");
        moneyOpCode.add(72, "сдача по продаже");
        moneyOpCode.add(74, "выдача денег покупателю по возврату");
        moneyOpCode.add(76, "сдача по возврату");
        moneyOpCode.add(80, "внесение");
        moneyOpCode.add(82, "выем");
        moneyOpCode.add(300, "выдача наличных покупателю");
    }

    // "Код обратной операции для приходного ордера"
    public static final DirectoryList reverseOperation = new DirectoryList();
    static {
        // Uses 0 and 1 for the same deposit and withdrawal labels that moneyOpCode stores under 80
        // and 82. Codes from one list cannot be looked up in the other.
        reverseOperation.add(0, "внесение");
        reverseOperation.add(1, "выем");
    }

    // "Код валютной операции для приходного ордера"
    public static final DirectoryList moneyValutOperation = new DirectoryList();
    static {
        // Keys 3 and 10 are also the certificate and electronic entries of valutOpertaion, which
        // adds 0 for cash.
        moneyValutOperation.add(3, "оплата сертификатом");
        moneyValutOperation.add(10, "оплата банковской картой");
    }

    // "Банковский способ оплаты при проведении онлайн платежа"
    public static final DirectoryList moneyPaymentMethod = new DirectoryList();
    static {
        // Keys 0 to 2. Key 0 means the method is undetermined.
        moneyPaymentMethod.add(0, "не определено");
        moneyPaymentMethod.add(1, "по карте");
        moneyPaymentMethod.add(2, "по QR-коду");
    }

    // "Тип срабатывания примечания"
    public static final DirectoryList noteItemTriggerType = new DirectoryList();
    static {
        // Three trigger kinds, keys 1 to 3, with no 0.
        noteItemTriggerType.add(1, "вызвано заданное действие");
        noteItemTriggerType.add(2, "добавлена позиция с заданным кодом");
        noteItemTriggerType.add(3, "добавлена позиция из заданного каталога");
    }

    //"Режимы ограничений лояльности"
    public static final Map<Integer, String> loyaltyModes = new HashMap<>();
    static {
        // Keys 0 to 3 in a HashMap. The map only stores label text.
        loyaltyModes.put(0, "Запрет применения внутренних скидок, включая скидку на мелочь;");
        loyaltyModes.put(1, "Запрет применения внешних скидок (требуется проверка с каждой внешней системой лояльности)");
        loyaltyModes.put(2, "Запрет применения списания бонусов Obvaza");
        loyaltyModes.put(3, "Запрет начисления бонусов");
    }

    //"Операции с бонусной программой"
    public static final DirectoryList bonusOpCode = new DirectoryList();
    static {
        // Two codes, 1200 for accrual and 1202 for spending, two apart like the paired codes in
        // goodsItemOpCode.
        bonusOpCode.add(1200, "начисление");
        bonusOpCode.add(1202, "списание");
    }

    //"Режим бонусной программы"
    public static final DirectoryList cardMode = new DirectoryList();
    static {
        // Same words as discardBasicDiscType but starting with lower-case letters, in a separate
        // list.
        cardMode.add(0, "дисконтная");
        cardMode.add(1, "бонусная");
    }

    //"Режим работы бонусной программы"
    public static final DirectoryList cardStatus = new DirectoryList();
    static {
        // cardStatus and cardStatuses further down hold the same four pairs, one in a
        // DirectoryList and one in a HashMap. Editing one leaves the other as it was.
        cardStatus.add(0, "только начисление");
        cardStatus.add(1, "начисление и списание");
        cardStatus.add(2, "заблокирована");
        cardStatus.add(3, "только оплата");
    }
    //"Режим групп дисконтных карт"
    public static final Map<Integer, String> cardgroupCardmode = new HashMap<>();

    //"Способы ввода штрих-кодов для дисконтных карт"
    public static final Map<Integer, String> cardgroupInputMask = new HashMap<>();
    static {
        // Keys here are the positions 0 to 4; inputsourceMode holds the same labels under
        // single-bit values.
        cardgroupInputMask.put(0, "Вручную");
        cardgroupInputMask.put(1, "Сканер штрих-кода");
        cardgroupInputMask.put(2, "Ридер карт");
        cardgroupInputMask.put(3, "Банковский терминал");
        cardgroupInputMask.put(4, "Удаленно");
    }

    //"Параметры покупателя"
    public static final Map<Integer, String> clientOptions = new HashMap<>();
    static {
        // Five option keys, 0 to 4, alternating between a send flag and a confirmed flag for email
        // and phone, plus always-print.
        clientOptions.put(0, "отправлять чек на email");
        clientOptions.put(1, "email подтвержден");
        clientOptions.put(2, "отправлять чек на телефон");
        clientOptions.put(3, "телефон подтверждён");
        clientOptions.put(4, "всегда печатать чек");
    }

    //"Способ коммуникации"
    public static final Map<Integer, String> clientCommunications = new HashMap<>();
    static {
        // Four channels, 0 to 3.
        clientCommunications.put(0, "Телефон");
        clientCommunications.put(1, "SMS");
        clientCommunications.put(2, "Email");
        clientCommunications.put(3, "Telegram");
    }

    //"Параметры дисконтной карты"
    public static final Map<Integer, String> cardOptions = new HashMap<>();
    static {
        // A single entry under key 0; every other key returns null.
        cardOptions.put(0, "запрещен возврат бонусных баллов");
    }

    //"Параметры лекарственных препаратов"
    public static final Map<Integer, String> medicineOptions = new HashMap<>();
    static {
        // The labels at keys 1 and 2 contain escaped double quotes, so the stored text includes
        // the quote characters.
        medicineOptions.put(0, "требуется рецепт");
        medicineOptions.put(1, "лекарство входит в \"Перечень лекарственных средств обязательных для наличия в аптеках\"");
        medicineOptions.put(2, "лекарство входит в \"Основной перечень лекарственных средств\"");
        medicineOptions.put(3, "запрещена продажа последней единицы");
    }

    //"Способ ввода примечания"
    public static final Map<Integer, String> noteAllowDevices = new HashMap<>();
    static {
        // Six input sources, keys 0 to 5. This is a separate map from cardgroupInputMask, with its
        // own wording.
        noteAllowDevices.put(0, "вручную");
        noteAllowDevices.put(1, "сканер штрих-кода");
        noteAllowDevices.put(2, "ридер магнитных карт");
        noteAllowDevices.put(3, "банковский терминал");
        noteAllowDevices.put(4, "получение данных с удалённого сервера");
        noteAllowDevices.put(5, "получение данных от процессинга");
    }

    //"Классы для экспорта"
    public static final Map<String, Class> exportClasesMap = new HashMap<>();

    //"Дни недели для рекламной акции"
    public static final Map<Integer, String> campaingDaysOfWeek = new HashMap<>();
    static {
        // Lower-case copies of the labels in days, under the same keys 1 to 7, held in a HashMap
        // rather than a DirectoryList.
        campaingDaysOfWeek.put(1, "понедельник");
        campaingDaysOfWeek.put(2, "вторник");
        campaingDaysOfWeek.put(3, "среда");
        campaingDaysOfWeek.put(4, "четверг");
        campaingDaysOfWeek.put(5, "пятница");
        campaingDaysOfWeek.put(6, "суббота");
        campaingDaysOfWeek.put(7, "воскресенье");
    }

    //"Режим ввода штрихкода"
    public static final Map<Integer, String> tmcBcodeModes = new HashMap<>();
    static {
        // Two keys: 0 allows manual entry and 1 allows scanner entry.
        tmcBcodeModes.put(0, "Разрешен ввод штрих-кода вручную");
        tmcBcodeModes.put(1, "Разрешен ввод штрих-кода сканером");
    }

    //"Режим операций"
    public static final Map<Integer, String> tmcOpModes = new HashMap<>();
    static {
        // Key 9 is absent: the 23 entries run 0 to 8 and 10 to 23, so a loop up to 23 must skip
        // the missing key.
        tmcOpModes.put(0, "Запрещена продажа товара");
        tmcOpModes.put(1, "Запрещен возврат товара");
        tmcOpModes.put(2, "Не отображать товар в меню кассира");
        tmcOpModes.put(3, "Запрещен возврат товара в чеке продажи");
        tmcOpModes.put(4, "Необходима визуальная проверка товара");
        tmcOpModes.put(5, "Проверять ограничения продаж по возрасту, указанному в товаре");
        tmcOpModes.put(6, "Проверять ограничения продаж, указанные в справочнике ограничений");
        tmcOpModes.put(7, "Проверять по ЕГАИС");
        tmcOpModes.put(8, "Товар уже расфасован");
        tmcOpModes.put(10, "Товар является алкогольным набором");
        tmcOpModes.put(11, "Товар по свободной цене");
        tmcOpModes.put(12, "Меховое изделие");
        tmcOpModes.put(13, "Товар без контроля веса");
        tmcOpModes.put(14, "Легкий товар");
        tmcOpModes.put(15, "Табачное изделие");
        tmcOpModes.put(16, "Обувной товар");
        tmcOpModes.put(17, "Товар с неточным контрольным весом");
        tmcOpModes.put(18, "Игнорирование признака маркировки");
        tmcOpModes.put(19, "Необходима проверка на сервисе уценки");
        tmcOpModes.put(20, "Блокировать проверку в рамках разрешительного режима");
        tmcOpModes.put(21, "Товар имеет два кода маркировки");
        tmcOpModes.put(22, "Товар с маркировкой УКЗ");
        tmcOpModes.put(23, "Товар, отпускаемый по рецепту или требованию");
    }

    //"Режим ввода цены"
    public static final Map<Integer, String> tmcPriceModes = new HashMap<>();
    static {
        // Five contiguous keys, 0 to 4.
        tmcPriceModes.put(0, "Разрешен ввод ценовой схемы вручную");
        tmcPriceModes.put(1, "Обязательный ввод цены");
        tmcPriceModes.put(2, "Обязательный выбор цены товара из списка");
        tmcPriceModes.put(3, "Обязательное использование отложенной цены");
        tmcPriceModes.put(4, "Получение цены из акцизной марки");
    }

    //"Режим указания количества"
    public static final Map<Integer, String> tmcQuantModes = new HashMap<>();
    static {
        // Eleven contiguous keys, 0 to 10. Keys 1 to 3 allow a way of entering quantity, and keys
        // 5 to 7 make a way mandatory.
        tmcQuantModes.put(0, "Разрешено использовать количество по умолчанию");
        tmcQuantModes.put(1, "Разрешен ввод количества вручную");
        tmcQuantModes.put(2, "Разрешен ввод количества из штрих-кода");
        tmcQuantModes.put(3, "Разрешен ввод количества с весов");
        tmcQuantModes.put(4, "Запрещена продажа сверх лимита");
        tmcQuantModes.put(5, "Обязателен ввод количества вручную");
        tmcQuantModes.put(6, "Обязателен ввод количества с весов");
        tmcQuantModes.put(7, "Обязателен ввод количества из штрих-кода");
        tmcQuantModes.put(8, "Включить ограничение количества в документе по коду");
        tmcQuantModes.put(9, "Включить ограничение количества в документе по штрих-коду");
        tmcQuantModes.put(10, "Получать количество с весов автоматически");
    }

    //"Режим ввода отдела"
    public static final Map<Integer, String> tmcDeptModes = new HashMap<>();
    static {
        // Two keys: 0 allows entering the department manually and 1 requires it.
        tmcDeptModes.put(0, "Разрешен ввод номера отдела вручную");
        tmcDeptModes.put(1, "Обязательный ввод номера отдела вручную");
    }

    //"Режим работы остатков"
    public static final Map<Integer, String> tmcOstatModes = new HashMap<>();
    static {
        // Five contiguous keys, 0 to 4.
        tmcOstatModes.put(0, "Отслеживать остатки в отделе");
        tmcOstatModes.put(1, "Корректировать остатки в отделе");
        tmcOstatModes.put(2, "Отслеживать остатки при возврате");
        tmcOstatModes.put(3, "Запрашивать кассира для коррекции остатков");
        tmcOstatModes.put(4, "Учет остатков по коду");
    }

    //"Режимы отделов  (для 1-го)"
    public static final Map<Integer, String> dept1Modes = new HashMap<>();
    static {
        // dept1Modes and dept2Modes are separate maps with overlapping keys 0 and 1. Each key's
        // meaning depends on which map is read.
        dept1Modes.put(0, "запрещены возвраты");
        dept1Modes.put(1, "запрещена продажа");
    }

    // "Режимы отделов (для 2-го)"
    public static final Map<Integer, String> dept2Modes = new HashMap<>();
    static {
        // Four keys, 0 to 3; 2 and 3 restrict the department to sales only or returns only.
        dept2Modes.put(0, "Разрешен ручной ввод ценовой схемы");
        dept2Modes.put(1, "Обязателен ручной ввод ценовой схемы");
        dept2Modes.put(2, "Только продажа");
        dept2Modes.put(3, "Только возврат");
    }

    // "Режим работы процедуры авторизации"
    public static final Map<Integer, String> molLoginModes = new HashMap<>();
    static {
        // Keys 0, 1, 8 and 9 only; 2 to 7 have no entry.
        molLoginModes.put(0, "Разрешен ручной ввод кода");
        molLoginModes.put(1, "Разрешен ввод кода сканером");
        molLoginModes.put(8, "Полномочия кассира");
        molLoginModes.put(9, "Полномочия администратора");
    }

    // "Номера ящиков денежного ящика"
    public static final Map<Integer, String> molDrawerModes = new HashMap<>();
    static {
        // The label number is the key plus one: key 0 is drawer 1 and key 2 is drawer 3.
        molDrawerModes.put(0, "Ящик 1");
        molDrawerModes.put(1, "Ящик 2");
        molDrawerModes.put(2, "Ящик 3");
    }

    // "Набор прав режима"
    public static final Map<Integer, String> molRightModes = new HashMap<>();
    static {
        // The loop fills keys 0 through 7, eight entries, each label built by concatenation; i = 3
        // gives "Набор прав 3". Changing the bound 8 changes the entry count with no other edit.
        for (int i = 0; i < 8; i++) {
            molRightModes.put(i, "Набор прав " + i);
        }
    }

    // "Разделы"
    public static final Map<Integer, String> perspectives = new HashMap<>();
    static {
        // 33 contiguous keys, 0 to 32, one per section. HashMap iteration order is unspecified, so
        // a screen listing these in order must sort the keys.
        perspectives.put(0, "Меню");
        perspectives.put(1, "Действия");
        perspectives.put(2, "Клавиши");
        perspectives.put(3, "Макросы");
        perspectives.put(4, "События");
        perspectives.put(5, "Горячие клавиши");
        perspectives.put(6, "Пользователи");
        perspectives.put(7, "Роли");
        perspectives.put(8, "Каталоги");
        perspectives.put(9, "Товары");
        perspectives.put(10, "Валюты");
        perspectives.put(11, "Налоги");
        perspectives.put(12, "Единицы");
        perspectives.put(13, "Отделы");
        perspectives.put(14, "Разрезы");
        perspectives.put(15, "Документы");
        perspectives.put(16, "Группы карт");
        perspectives.put(17, "Карты");
        perspectives.put(18, "Клиенты");
        perspectives.put(19, "Признаки");
        perspectives.put(20, "Дисконт");
        perspectives.put(21, "Дисконтные акции");
        perspectives.put(22, "Дисконтные карты");
        perspectives.put(23, "Накопительные скидки");
        perspectives.put(24, "Автоматические скидки");
        perspectives.put(25, "Фиксированные скидки");
        perspectives.put(26, "Скидки по кнопкам");
        perspectives.put(27, "Агенты");
        perspectives.put(28, "Поставщики");
        perspectives.put(29, "Терминалы");
        perspectives.put(30, "Категории");
        perspectives.put(31, "Страны");
        perspectives.put(32, "Лекарственные препараты");
    }



    //"Состояние регистрации документа в ККМ"
    public static final DirectoryList c_linkStatus = new DirectoryList();
    static {
        // Keys 0 to 6. Only key 0 means success; the other six are failure or recovery states.
        c_linkStatus.add(0, "Выполнено успешно");
        c_linkStatus.add(1, "Невозможно восстановить транзакцию");
        c_linkStatus.add(2, "Документ восстановлен перед закрытием");
        c_linkStatus.add(3, "Сбой при регистрации документа в ККМ");
        c_linkStatus.add(4, "Расхождение счетчиков");
        c_linkStatus.add(5, "Документ не восстановлен из образа");
        c_linkStatus.add(6, "Документ не зарегистрирован в ФР");
    }

    //"Режим формирования кодов"
    public static final DirectoryList kitType = new DirectoryList();
    static {
        // Same labels as kitTypeModern, keyed by int 0 and 1 instead of by string.
        kitType.add(0, "Кодами");
        kitType.add(1, "Каталогами");
    }

    //"Режим тары ТМЦ"
    public static final DirectoryList tmcTaraMode = new DirectoryList();
    static {
        // Keys 0, 1, 2, 7 and 8; 3 to 6 have no entry.
        tmcTaraMode.add(0, "Не используется");
        tmcTaraMode.add(1, "Тара");
        tmcTaraMode.add(2, "Отпускается только в тару");
        tmcTaraMode.add(7, "Отнимать из количества весового товара фиксированный вес упаковки (тары)");
        tmcTaraMode.add(8, "Игнорировать вес упаковки (тары)");
    }

    //"Состояние дисконтной карты"
    public static final Map<Integer, String> cardStatuses = new HashMap<>();
    static {
        // A HashMap copy of cardStatus's four pairs.
        cardStatuses.put(0, "только начисление");
        cardStatuses.put(1, "начисление и списание");
        cardStatuses.put(2, "заблокирована");
        cardStatuses.put(3, "только оплата");
    }

    //"Состояние блокировки карты"
    public static final DirectoryList cardBlocked = new DirectoryList();
    static {
        // Uses the one-argument add; the two labels carry no key written here.
        cardBlocked.add("активна");
        cardBlocked.add("заблокирована");
    }

    //"Пол"
    public static final DirectoryList sex = new DirectoryList();
    static {
        // The keys are Boolean values autoboxed from false and true, plus a null key. The cast to
        // Object fixes which add overload the null binds to. Without it, Java picks the most
        // specific reference-typed overload, or refuses to compile if that choice is ambiguous.
        sex.add(false,"Мужской");
        sex.add(true, "Женский");
        sex.add((Object) null, "Не указан");
    }

    //"Пол"
    public static final DirectoryList sexInt = new DirectoryList();
    static {
        // Same labels as sex, but keyed by ints. Boolean.TRUE.equals(1) is false in Java, so an
        // equality-based lookup must use the list whose key type matches the stored value.
        sexInt.add(0,"Мужской");
        sexInt.add(1, "Женский");
        sexInt.add((Object) null, "Не указан");
    }

    // "Тип документа для ценовой схемы"
    public static final DirectoryList doctypePrices = new DirectoryList();
    static {
        // Keys 1, 2 and 5; 3 and 4 are absent.
        doctypePrices.add(1, "Переоценка");
        doctypePrices.add(2, "Распродажа");
        doctypePrices.add(5, "Маркетинговая акция");
    }

    // "Тип автоматической скидки"
    public static final DirectoryList typeOfDiscount = new DirectoryList();
    static {
        // These four entries are always present; the two below are added only when their system
        // properties are set.
        typeOfDiscount.add("DiscountObjectCheck", "чек");
        typeOfDiscount.add("DiscountObjectPosition", "позиция");
        typeOfDiscount.add("DiscountObjectKit", "набор");
        typeOfDiscount.add("DiscountKitObject","набор c наименьшей скидкой");

        // Boolean.getBoolean returns true only when the system property exists and equals "true",
        // ignoring case. It is read once, when Directory is initialized, so setting the property
        // afterwards does not add the entry.
        if (Boolean.getBoolean("discount.with.old_discount")) {
            typeOfDiscount.add("LegacyObject", "старый дисконт");
        }

        // Checked independently of the previous flag. When both are set, LegacyObject is added
        // before SimpleObject.
        if (Boolean.getBoolean("discount.with.simple_discount")) {
            typeOfDiscount.add("SimpleObject", "простой дисконт");
        }
    }

    // "Тип бонусной программы"
    public static final DirectoryList typeOfBonuses = new DirectoryList();
    static {
        // The same four keys and labels as typeOfDiscount's unconditional entries, without the
        // property-dependent ones.
        typeOfBonuses.add("DiscountObjectCheck", "чек");
        typeOfBonuses.add("DiscountObjectPosition", "позиция");
        typeOfBonuses.add("DiscountObjectKit", "набор");
        typeOfBonuses.add("DiscountKitObject","набор c наименьшей скидкой");
    }

    // "Тип ограничения автоматической скидки"
    public static final DirectoryList typeOfLimits = new DirectoryList();
    static {
        // A third copy of the same four pairs, kept as its own list.
        typeOfLimits.add("DiscountObjectCheck", "чек");
        typeOfLimits.add("DiscountObjectPosition", "позиция");
        typeOfLimits.add("DiscountObjectKit", "набор");
        typeOfLimits.add("DiscountKitObject","набор c наименьшей скидкой");
    }

    // "Тип периодического воздействия"
    public static final DirectoryList typeOfPeriodicImpacts = new DirectoryList();
    static {
        // The only entry reuses the key DiscountObjectCheck, but with a different label than in
        // the lists above.
        typeOfPeriodicImpacts.add("DiscountObjectCheck", "начисление");
    }

    // "Атрибуты каталога"
    public static final DirectoryList catalogAttributes = new DirectoryList();
    static {
        // Twelve contiguous keys, 1 to 12, with no 0.
        catalogAttributes.add(1, "Алкоголь");
        catalogAttributes.add(2, "Возрастной контроль");
        catalogAttributes.add(3, "Визуальный контроль");
        catalogAttributes.add(4, "Обязательный ввод количества");
        catalogAttributes.add(5, "Табачная продукция");
        catalogAttributes.add(6, "Не требует маркировки");
        catalogAttributes.add(7, "Средство индивидуальной защиты");
        catalogAttributes.add(8, "Обувной товар");
        catalogAttributes.add(9, "Лекарственный препарат");
        catalogAttributes.add(10, "Маркированный товар");
        catalogAttributes.add(11, "Разливное пиво");
        catalogAttributes.add(12, "Блокировать проверку в рамках разрешительного режима");
    }

    // "Признак ЕГАИС"
    public static final DirectoryList egaistype = new DirectoryList();
    static {
        // The null key comes first and is labelled as not specified; the Object cast selects the
        // overload as in sex.
        egaistype.add((Object) null, "Не указан");
        egaistype.add(1, "Акцизный алкоголь");
        egaistype.add(2, "Не акцизный алкоголь");
    }

    // "Тип ТМЦ"
    public static final DirectoryList tmctype = new DirectoryList();
    static {
        // Nine contiguous keys, 0 to 8. Key 0 is an ordinary product.
        tmctype.add(0, "Обычный товар");
        tmctype.add(1, "Алкоголь");
        tmctype.add(2, "Алкогольный набор");
        tmctype.add(3, "Табак");
        tmctype.add(4, "Обувь");
        tmctype.add(5, "Лекарственный препарат");
        tmctype.add(6, "Индивидуальное средство зашиты");
        tmctype.add(7, "Маркированный товар");
        tmctype.add(8, "Разливное пиво");
    }

    // "Да/Нет"
    public static final DirectoryList yesNo = new DirectoryList();
    static {
        // A generic 0/1 pair: 0 is no, 1 is yes.
        yesNo.add( 0, "Нет" );
        yesNo.add( 1, "Да" );
    }

    //"Принадлежность товара"
    public static final DirectoryList tmcOwnerType = new DirectoryList();
    static {
        // Three kinds of ownership, 0 to 2.
        tmcOwnerType.add(0, "Перепродажа");
        tmcOwnerType.add(1, "Товар собственного производства");
        tmcOwnerType.add(2, "Услуга");
    }

    //"Тип идентификатора"
    public static final DirectoryList trIdTypes = new DirectoryList();
    static {
        // Keys 0 to 3 name the kind of identifier.
        trIdTypes.add(0,"Товар");
        trIdTypes.add(1,"Штрих-код");
        trIdTypes.add(2,"Каталог");
        trIdTypes.add(3,"Многоуровневый каталог");
    }

    // "Тип кассы"
    public static final DirectoryList posType = new DirectoryList();
    static {
        // Two keys, 1 and 2, with lower-case Latin labels.
        posType.add(1, "gui");
        posType.add(2, "ssco");
    }

    // "Объект сохранения результата диалога"
    public static final DirectoryList notesDialogTemplateSaveResultToObj = new DirectoryList();
    static {
        // Key 0 targets the open document and key 1 a product position within it.
        notesDialogTemplateSaveResultToObj.add(0, "Открытый документ");
        notesDialogTemplateSaveResultToObj.add(1, "Товарная позиция в открытом документе");
    }

    /**
     * Ten camelCase String keys name the dialog or call kind; each label is the text shown for it.
     */
    public static final DirectoryList notesDialogType = new DirectoryList();
    static {
        notesDialogType.add("dialogMessage", "Сообщение");
        notesDialogType.add("showTextInfo", "Форма с выводом текста");
        notesDialogType.add("dialogChoice", "Диалог с выбором 'Да/Нет'");
        notesDialogType.add("dialogSimpleChoice", "Выбор из нескольких вариантов с пояснениями");
        notesDialogType.add("dialogMultiChoice", "Выбор из нескольких вариантов");
        notesDialogType.add("dialogChoiceList", "Диалог выбора. Табличное представление");
        notesDialogType.add("dialogInputText", "Диалог с вводом данных");
        notesDialogType.add("dialogInputMultiText", "Диалог с многострочным вводом данных");
        notesDialogType.add("executable", "Вызов скрипта");
        notesDialogType.add("commandLine", "Вызов командной строки");
    }

    /**
     * Sparse keys 2, 10, 14 and 16. Other values have no label.
     */
    public static final DirectoryList notesDialogInputMultiTextFieldType = new DirectoryList();
    static {
        notesDialogInputMultiTextFieldType.add(2, "Значение из списка");
        notesDialogInputMultiTextFieldType.add(10, "Строка");
        notesDialogInputMultiTextFieldType.add(14, "Дата");
        notesDialogInputMultiTextFieldType.add(16, "Дата и время");
    }

    // "Роль документа"
    public static final DirectoryList documentRoleAction = new DirectoryList();
    static {
        // Keys 1 to 19 are contiguous, followed by 25 to 27, 29, 30 and 255; 255 is labelled as
        // all documents.
        documentRoleAction.add(0, "");
        documentRoleAction.add(1, "Чек продажи");
        documentRoleAction.add(2, "Чек возврата");
        documentRoleAction.add(3, "Акт внесения денег");
        documentRoleAction.add(4, "Акт выема денег");
        documentRoleAction.add(5, "Поступление товара");
        documentRoleAction.add(6, "Изъятие товара из торговли");
        documentRoleAction.add(7, "Отмена чека продажи");
        documentRoleAction.add(8, "Отмена чека возврата");
        documentRoleAction.add(9, "Отмена внесения денег");
        documentRoleAction.add(10, "Отмена изъятия денег");
        documentRoleAction.add(11, "Отмена поступления товара");
        documentRoleAction.add(12, "Отмена изъятия товара");
        documentRoleAction.add(13, "Остаток денег на начало смены");
        documentRoleAction.add(14, "Инкассация денег");
        documentRoleAction.add(15, "Отмена инкассации денег");
        documentRoleAction.add(16, "Инвентаризация");
        documentRoleAction.add(17, "Возврат тары");
        documentRoleAction.add(18, "Возврат поставщику");
        documentRoleAction.add(19, "Заказ");
        documentRoleAction.add(25, "Возврат по чеку продажи");
        documentRoleAction.add(26, "Чек коррекции прихода");
        documentRoleAction.add(27, "Чек коррекции расхода");
        documentRoleAction.add(29, "Постановка кеги на кран");
        documentRoleAction.add(30, "Отключение кеги от крана");
        documentRoleAction.add(255, "Все документы");
    }

    /**
     * Two withdrawal kinds: 0 is ordinary and 1 is without the cashier.
     */
    public static final DirectoryList documentMoneyOutType = new DirectoryList();
    static {
        documentMoneyOutType.add(0, "обычный выем");
        documentMoneyOutType.add(1, "выем без участия кассира");
    }

    /**
     * Four document states, 0 to 3.
     */
    public static final DirectoryList documentClosed = new DirectoryList();
    static {
        documentClosed.add(0, "открыт");
        documentClosed.add(1, "закрыт");
        documentClosed.add(2, "аннулирован");
        documentClosed.add(3, "отложен");
    }

    //"Приоритет бонусной программы"
    public static final DirectoryList bonusesPaymentPriority = new DirectoryList();
    static {
        // Keys descend (300, 200, 100) as the labels go first, second, third, so a larger key
        // corresponds to an earlier rank.
        bonusesPaymentPriority.add(300, "первая");
        bonusesPaymentPriority.add(200, "вторая");
        bonusesPaymentPriority.add(100, "третья");
    }

    // "Тип взаимодействия акций"
    public static final DirectoryList interactionDiscountCampaignType = new DirectoryList();
    static {
        // Six lower-case String keys. maxforpos is the per-position variant of max.
        interactionDiscountCampaignType.add("all", "Все");
        interactionDiscountCampaignType.add("first", "Первая");
        interactionDiscountCampaignType.add("last", "Последняя");
        interactionDiscountCampaignType.add("max", "Максимальная");
        interactionDiscountCampaignType.add("min", "Минимальная");
        interactionDiscountCampaignType.add("maxforpos", "Максимум по позициям");
    }

    /**
     * Two String keys, xml and name.
     */
    public static final DirectoryList discountXmlType = new DirectoryList();
    static {
        discountXmlType.add("xml", "XML");
        discountXmlType.add("name", "Имя отчета");
    }

    //"Объект скидки по кнопке"
    public static final DirectoryList buttonRateObjects = new DirectoryList();
    static {
        // Uses the one-argument add; no key is written for these two labels.
        buttonRateObjects.add("чек");
        buttonRateObjects.add("позиции");
    }

    //"Тип скидки"
    public static final DirectoryList buttonRateTypes = new DirectoryList();
    static {
        // Uses the one-argument add as well, with two labels: percent and sum.
        buttonRateTypes.add("процентная");
        buttonRateTypes.add("сумма");
    }

    // "Контекст экрана"
    public static final DirectoryList kbkeyContext = new DirectoryList();
    static {
        // Ten lower-case String keys naming screen contexts. allcontext is labelled as covering
        // every mode.
        kbkeyContext.add("allcontext", "Все режимы");
        kbkeyContext.add("documentinventory", "Формирование документа инвентаризации");
        kbkeyContext.add("mainmenu", "Главное меню");
        kbkeyContext.add("moneyoperation", "Операции с деньгами");
        kbkeyContext.add("receiptchange", "Сдача по документу");
        kbkeyContext.add("receiptforming", "Формирование товарной части документа");
        kbkeyContext.add("receiptpayment", "Оплата документа");
        kbkeyContext.add("receiptview", "Работа с закрытым документом");
        kbkeyContext.add("shiftclose", "Закрытие смены");
        kbkeyContext.add("backtosupplier", "Возврат поставщику");
    }

    //"Контекст кнопочной панели"
    public static final DirectoryList actionpanelContext = new DirectoryList();
    static {
        // The keys are hex literals: 0x11 is 17 and 0x23 is 35 in decimal, not 11 and 23. Keys
        // 0x06 to 0x09 share their labels with notesActivateContext.
        actionpanelContext.add(0x06, "Открытый документ");
        actionpanelContext.add(0x07, "Подытог (оплата)");
        actionpanelContext.add(0x08, "Сдача");
        actionpanelContext.add(0x09, "Закрытый документ");
        actionpanelContext.add(0x11, "Режим инвентаризации");
        actionpanelContext.add(0x23, "Возврат поставщику");
    }

    //"Контекст"
    public static final DirectoryList notesActivateContext = new DirectoryList();
    static {
        // Again hex: 0x0E is 14, 0x12 is 18, 0x19 is 25, 0x20 is 32 and 0xFF is 255, the key
        // labelled as any context.
        notesActivateContext.add(0x04, "Главное меню");
        notesActivateContext.add(0x06, "Открытый документ");
        notesActivateContext.add(0x07, "Подытог (оплата)");
        notesActivateContext.add(0x08, "Сдача");
        notesActivateContext.add(0x09, "Закрытый документ");
        notesActivateContext.add(0x0E, "Закрытие смены");
        notesActivateContext.add(0x12, "Возврат по чеку продажи");
        notesActivateContext.add(0x19, "Покупюрная сверка");
        notesActivateContext.add(0x20, "Постановка пива на кран");
        notesActivateContext.add(0xFF, "Любой контекст");
    }

    // "Значения типа вызова примечания"
    public static final DirectoryList notesActivateTrigger = new DirectoryList();
    static {
        // Two String keys: before and after the command runs.
        notesActivateTrigger.add("before", "До выполнения команды");
        notesActivateTrigger.add("after", "После выполнения команды");
    }
    
    // "Значения типа результата выполнения комнды"
    public static final DirectoryList notesActivateByCommandResult = new DirectoryList();
    static {
        // Keys 0 to 2: success, error, or either result.
        notesActivateByCommandResult.add(0, "Команда выполнилась успешно");
        notesActivateByCommandResult.add(1, "Команда завершилась с ошибкой");
        notesActivateByCommandResult.add(2, "Команда завершилась с любым результатом");
    }

    /**
     * Three severity keys, message, warning and error, as lower-case strings.
     */
    public static final DirectoryList notesDialogMessageType = new DirectoryList();
    static {
        notesDialogMessageType.add("message", "Сообщение");
        notesDialogMessageType.add("warning", "Предупреждение");
        notesDialogMessageType.add("error", "Ошибка");
    }

    //"Режим перевода"
    public static final Map<Integer, String> valutStats = new HashMap<>();
    static {
        // A single entry under key 1.
        valutStats.put(1, "Базовая");
    }

    //"Режим перевода валюты"
    public static final Map<Integer, String> valutModes = new LinkedHashMap<>();
    static {
        // A LinkedHashMap keeps insertion order, which here is ascending: 0, 1, then 8 to 17, with
        // 2 to 7 absent. A new put goes to the end whatever its key, so keeping the display
        // ascending depends on where the line is placed.
        valutModes.put(0, "Нельзя платить часть суммы");
        valutModes.put(1, "Можно платить только без сдачи");
        valutModes.put(8, "Запретить оплату для чека продажи");
        valutModes.put(9, "Запретить оплату для чека возврата");
        valutModes.put(10, "Печатать копию чека");
        valutModes.put(11, "Запрет оплаты части чека валютой, если в чеке присутствует товар с запрещенным отделом");
        valutModes.put(12, "Оплата по QR на пинпаде");
        valutModes.put(13, "Обязательный ввод суммы вручную");
        valutModes.put(14, "Оплата по QR покупателя");
        valutModes.put(15, "Оплата по биометрии");
        valutModes.put(16, "Выводить информацию об оплате");
        valutModes.put(17, "Оплата электронным сертификатом");
    }

    // "Список операций валюты"
    public static final DirectoryList valutOpertaion = new DirectoryList();
    static {
        // Keys 0, 3 and 10.
        valutOpertaion.add(0, "Наличные");
        valutOpertaion.add(3, "Оплата сертификатом");
        valutOpertaion.add(10, "Электронные");
    }

    // "Точность округления"
    public static final DirectoryList valutDescpoints = new DirectoryList();
    static {
        // Going by the labels, each key is a power-of-ten exponent: -2 means hundredths (0.01), 0
        // means whole units, and 2 means hundreds (100).
        valutDescpoints.add(-2, "До сотых");
        valutDescpoints.add(-1, "До десятых");
        valutDescpoints.add(0, "До целых");
        valutDescpoints.add(1, "До десятков");
        valutDescpoints.add(2, "До сотен");
    }

    // "Способы округления"
    public static final DirectoryList valutRounds = new DirectoryList();
    static {
        // Uses the one-argument add for five labels; no key is written here.
        valutRounds.add("До ближайшего большего");
        valutRounds.add("Математически без потери значимости");
        valutRounds.add("Математически с потерей значимости");
        valutRounds.add("До ближайшего меньшего без потери значимости");
        valutRounds.add("До ближайшего меньшего с потерей значимости");
    }

    // "Единицы измерения"
    public static final DirectoryList frunit = new DirectoryList();
    static {
        // Keys are grouped by tens, with blank lines between groups: 10–12 mass, 20–22 length,
        // 30–32 area, 40–42 volume, 50–51 energy, 70–73 time and 80–83 data. Key 0 is pieces and
        // 255 is other.
        frunit.add(0, "Штуки/единицы");
        frunit.add(10, "Грамм");
        frunit.add(11, "Килограмм");
        frunit.add(12, "Тонна");

        frunit.add(20, "Сантиметр");
        frunit.add(21, "Дециметр");
        frunit.add(22, "Метр");

        frunit.add(30, "Квадратный сантиметр");
        frunit.add(31, "Квадратный дециметр");
        frunit.add(32, "Квадратный метр");

        frunit.add(40, "Миллилитр");
        frunit.add(41, "Литр");
        frunit.add(42, "Кубический метр");

        frunit.add(50, "Киловатт час");
        frunit.add(51, "Гигакалория");

        frunit.add(70, "Сутки (день)");
        frunit.add(71, "Час");
        frunit.add(72, "Минута");
        frunit.add(73, "Секунда");

        frunit.add(80, "Килобайт");
        frunit.add(81, "Мегабайт");
        frunit.add(82, "Гигабайт");
        frunit.add(83, "Терабайт");

        frunit.add(255, "Другое");

    }

    // "Модули процессинговых эквайеринговых систем"
    public static final DirectoryList valutProcessingPayprocmoduleTypes = new DirectoryList();
    static {
        // Every key begins with the prefix libProcessing and names a module. Each label is
        // separate display text. The 48 entries form a Latin-labelled group and, after the blank
        // line, a Cyrillic-labelled group.
        valutProcessingPayprocmoduleTypes.add("libProcessingAnorGo", "Anor Check");
        valutProcessingPayprocmoduleTypes.add("libProcessingClickPass", "ClickPass");
        valutProcessingPayprocmoduleTypes.add("libProcessingDolyame", "Dolyame");
        valutProcessingPayprocmoduleTypes.add("libProcessingEpos", "Epos");
        valutProcessingPayprocmoduleTypes.add("libProcessingHalyk", "Halyk");
        valutProcessingPayprocmoduleTypes.add("libProcessingKaspi", "Kaspi");
        valutProcessingPayprocmoduleTypes.add("libProcessingMyUzCard", "My Uzcard");
        valutProcessingPayprocmoduleTypes.add("libProcessingPax", "Pax");
        valutProcessingPayprocmoduleTypes.add("libProcessingPaygine", "Paygine");
        valutProcessingPayprocmoduleTypes.add("libProcessingPaymeGo", "PaymeGo");
        valutProcessingPayprocmoduleTypes.add("libProcessingPbf", "PBF Group");
        valutProcessingPayprocmoduleTypes.add("libProcessingUCS", "UCS");
        valutProcessingPayprocmoduleTypes.add("libProcessingUzumPay", "Uzum Pay");
        valutProcessingPayprocmoduleTypes.add("libProcessingYandexKassa", "WeChat");
        valutProcessingPayprocmoduleTypes.add("libProcessingYandexBadge", "YandexBadge");

        valutProcessingPayprocmoduleTypes.add("libProcessingDummy", "Автономный терминал (Заглушка)");
        valutProcessingPayprocmoduleTypes.add("libProcessingArcus", "Аркус");
        valutProcessingPayprocmoduleTypes.add("libProcessingArcusMultimerchant", "Аркус (юр.лица)");
        valutProcessingPayprocmoduleTypes.add("libProcessingBonusCredit", "АртиксБонус");
        valutProcessingPayprocmoduleTypes.add("libProcessingBelInvest", "Белинвестбанк (EPOS)");
        valutProcessingPayprocmoduleTypes.add("libProcessingBeleximgarant", "Белэксимгарант");
        valutProcessingPayprocmoduleTypes.add("libProcessingGPB", "Газпромбанк");
        valutProcessingPayprocmoduleTypes.add("libProcessingInpas", "Инпас");
        valutProcessingPayprocmoduleTypes.add("libProcessingIturup", "Итуруп");
        valutProcessingPayprocmoduleTypes.add("libProcessingKoshelekPay", "Кошелек Pay");
        valutProcessingPayprocmoduleTypes.add("libProcessingCredit", "Кредит");
        valutProcessingPayprocmoduleTypes.add("libProcessingCreditEuBank", "Кредит Европа Банк");
        valutProcessingPayprocmoduleTypes.add("libProcessingLanit", "Ланит");
        valutProcessingPayprocmoduleTypes.add("libProcessingMegar", "Мегар");
        valutProcessingPayprocmoduleTypes.add("libProcessingOplati", "О!плати");
        valutProcessingPayprocmoduleTypes.add("libProcessingPlatiQR", "Плати QR Сбербанк");
        valutProcessingPayprocmoduleTypes.add("libProcessingPlatiQR3", "Плати QR Сбербанк v3");
        valutProcessingPayprocmoduleTypes.add("libProcessingPodeli", "Подели");
        valutProcessingPayprocmoduleTypes.add("libProcessingSb", "Сбербанк");
        valutProcessingPayprocmoduleTypes.add("libProcessingAtolPay", "СБП AtolPay");
        valutProcessingPayprocmoduleTypes.add("libProcessingAlfaSbp", "СБП Альфа-Банк");
        valutProcessingPayprocmoduleTypes.add("libProcessingIturupSbp", "СБП Бифит");
        valutProcessingPayprocmoduleTypes.add("libProcessingGpbSbp", "СБП Газпромбанк");
        valutProcessingPayprocmoduleTypes.add("libProcessingMtsDrSbp", "СБП МТС");
        valutProcessingPayprocmoduleTypes.add("libProcessingRaiffeisenSbp", "СБП Райффайзен");
        valutProcessingPayprocmoduleTypes.add("libProcessingRsbSbp", "СБП Русский Стандарт");
        valutProcessingPayprocmoduleTypes.add("libProcessingSberSbp", "СБП Сбербанк");
        valutProcessingPayprocmoduleTypes.add("libProcessingSberSbp2", "СБП Сбербанк v2");
        valutProcessingPayprocmoduleTypes.add("libProcessingCftSbp", "СБП ЦФТ");
        valutProcessingPayprocmoduleTypes.add("libProcessingYandexSbp", "СБП Яндекс");
        valutProcessingPayprocmoduleTypes.add("libProcessingSoftCase", "Софткейс");
        valutProcessingPayprocmoduleTypes.add("libProcessingRrSocial", "Соцпроцессинг \"Расчетные решения\"");
        valutProcessingPayprocmoduleTypes.add("libProcessingYarus", "Ярус");
    }

    // "Предмет расчета"
    public static final DirectoryList paymentobjectTypes = new DirectoryList();
    static {
        // Keys 1 to 27 are contiguous and are followed by 30 to 33, so 28 and 29 have no label.
        paymentobjectTypes.add(1, "Товар");
        paymentobjectTypes.add(2, "Подакцизный");
        paymentobjectTypes.add(3, "Работа");
        paymentobjectTypes.add(4, "Услуга");
        paymentobjectTypes.add(5, "Ставка азартной игры");
        paymentobjectTypes.add(6, "Выигрыш азартной игры ");
        paymentobjectTypes.add(7, "Лотерейный билет");
        paymentobjectTypes.add(8, "Выигрыш лотереи");
        paymentobjectTypes.add(9, "Предоставление РИД");
        paymentobjectTypes.add(10, "Платеж (выплата)");
        paymentobjectTypes.add(11, "Агентское вознаграждение");
        paymentobjectTypes.add(12, "Составной предмет расчета");
        paymentobjectTypes.add(13, "Иной предмет расчета");
        paymentobjectTypes.add(14, "Имущественное право");
        paymentobjectTypes.add(15, "Внереализационный доход");
        paymentobjectTypes.add(16, "Страховые взносы");
        paymentobjectTypes.add(17, "Торговый сбор");
        paymentobjectTypes.add(18, "Курортный сбор");
        paymentobjectTypes.add(19, "Залог");
        paymentobjectTypes.add(20, "Расход");
        paymentobjectTypes.add(21, "Взносы на ОПС ИП");
        paymentobjectTypes.add(22, "Взносы на ОПС");
        paymentobjectTypes.add(23, "Взносы на ОМС ИП");
        paymentobjectTypes.add(24, "Взносы на ОМС");
        paymentobjectTypes.add(25, "Взносы на ОСС");
        paymentobjectTypes.add(26, "Платеж казино");
        paymentobjectTypes.add(27, "Выдача денежных средств");
        paymentobjectTypes.add(30, "АТНМ");
        paymentobjectTypes.add(31, "АТМ");
        paymentobjectTypes.add(32, "ТНМ");
        paymentobjectTypes.add(33, "ТМ");
    }
}

/*
 * Parses an offer-wall response into sections, each holding direct items and categories, and moves
 * every COMPLETED_REWARDED item into a separate completed list. makeBody must run first: it fills
 * the shared sections and joinCompleteItems lists and puts a header item at index 0 of every kept
 * section, kept category and the completed list. makeOfferwallList then flattens these lists for
 * one tab. It drops hidden items through filterList and collapses hidden sections through
 * clearHiddenSection, and both write counts and isLast flags onto the stored entities.
 * changeSection moves or updates an item in place, finding it by the sectionPos and categoryPos
 * indexes set during parsing.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallListType
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallSectionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallTabEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

import org.json.JSONException
import org.json.JSONObject

/**
 * # 오퍼월 응답
 * 상품 리스트를 Section > Category 이중 구조로 분리하여 관리함.
 */
class ResOfferWallList : EnvelopeSuccess() {

    /**
     * Holds only sections that kept at least one item or category. sectionPos advances only when a
     * section is added, so a section's index here equals the sectionPos given to its header and
     * items.
     */
    private val sections = arrayListOf<OfferWallSectionEntity>()
    /**
     * After makeBody, index 0 is the "section_complete" header, so a size above 1 means at least
     * one completed item exists. changeSection appends more items later.
     */
    private val joinCompleteItems = arrayListOf<OfferWallItemEntity>()

    /**
     * Throws JSONException when the body is not valid JSON or when the "sections" array, a
     * section's "items" or "categories" array, or a category's "items" array is missing, since all
     * are read with getJSONArray. Each call appends to the existing lists and inserts another
     * completed header.
     */
    @Throws(JSONException::class)
    override fun makeBody(responseValue: String) {
        val sectionArray = JSONObject(responseValue).getJSONArray("sections")
        // 추가된 섹션 수 (섹션 위치)
        var sectionPos = 0
        sectionArray.until { sectionJson ->
            val sectionID = sectionJson.toStringValue("sectionID")
            val sectionName = sectionJson.toStringValue("sectionName")
            val sectionTitle = sectionJson.toStringValue("sectionTitle")
            val sectionSortOrder = sectionJson.toIntValue("sectionSortOrder")
            val sectionEntity = OfferWallSectionEntity(
                sectionID = sectionID,
                sectionName = sectionName,
                sectionTitle = sectionTitle,
                sectionSortOrder = sectionSortOrder
            )
            val sectionItemsJson = sectionJson.getJSONArray("items")
            val sectionCategoriesJson = sectionJson.getJSONArray("categories")

            //  섹션 정보
            val sectionInfoItem = OfferWallItemEntity(
                sectionID = sectionID,
                sectionName = sectionName,
                title = sectionTitle,
                viewType = 3,
                sectionPos = sectionPos,
                categoryPos = -1
            )

            //  섹션 Item 리스트 처리
            if (sectionItemsJson.length() > 0) {
                // Direct items get viewType 0 and categoryPos -1, and changeSection relies on
                // these to pick the list to remove from. Completed-rewarded items are tagged
                // COMPLETED and kept out of the section.
                sectionItemsJson.until { itemJson ->
                    val itemEntity = getItem(itemJson)
                    itemEntity.sectionPos = sectionPos
                    itemEntity.categoryPos = -1
                    itemEntity.viewType = 0
                    if (itemEntity.journeyState === OfferWallJourneyType.COMPLETED_REWARDED) {
                        itemEntity.sectionCode = OfferWallSectionType.COMPLETED
                        joinCompleteItems.add(itemEntity)
                    } else {
                        sectionEntity.items.add(itemEntity)
                    }
                }
            }
            // 섹션 Category 리스트 처리
            if (sectionCategoriesJson.length() > 0) {
                // 추가된 카테고리 수 (카테고리 위치)
                var categoryPos = 0
                sectionCategoriesJson.until { categoryJson ->
                    val categoryID = categoryJson.toStringValue("categoryID")
                    val categoryName = categoryJson.toStringValue("categoryName")
                    val categoryTitle = categoryJson.toStringValue("categoryTitle")
                    val categoryPriority = categoryJson.toIntValue("categoryPriority")
                    val categoryEntity = OfferWallCategoryEntity(
                        categoryID = categoryID, categoryName = categoryName,
                        categoryTitle = categoryTitle, categoryPriority = categoryPriority,
                    )

                    val categoryItemsJson = categoryJson.getJSONArray("items")

                    //  카테고리 정보
                    val categoryInfoItem = OfferWallItemEntity(
                        sectionID = categoryID,
                        title = categoryName,
                        viewType = 1,
                        sectionPos = sectionPos,
                        categoryPos = categoryPos,
                    )
                    // Category items get viewType 2 and the current categoryPos.
                    // Completed-rewarded ones go to joinCompleteItems without a sectionCode
                    // change.
                    categoryItemsJson.until { itemJson ->
                        val itemEntity = getItem(itemJson)
                        itemEntity.sectionPos = sectionPos
                        itemEntity.categoryPos = categoryPos
                        itemEntity.viewType = 2
                        if (itemEntity.journeyState === OfferWallJourneyType.COMPLETED_REWARDED) {
                            joinCompleteItems.add(itemEntity)
                        } else {
                            categoryEntity.items.add(itemEntity)
                        }
                    }
                    // A category is kept only when non-completed items remain. Its header goes to
                    // index 0, and categoryPos advances only then: if the first of two categories
                    // holds only completed items, the second gets categoryPos 0, matching its
                    // index in categories.
                    if (categoryEntity.items.size > 0) {
                        categoryEntity.items.add(0, categoryInfoItem)
                        sectionEntity.categories.add(categoryEntity)
                        categoryPos++
                    }
                }
            }
            // A section with neither remaining items nor categories is skipped and does not
            // consume a sectionPos. Otherwise its header becomes items[0], which makeOfferwallList
            // reads as the section header.
            if (sectionEntity.items.size > 0 || sectionEntity.categories.size > 0) {
                sectionEntity.items.add(0, sectionInfoItem)
                sections.add(sectionEntity)
                sectionPos++
            }
        }
        // sectionPos and categoryPos of -1 tie this header to no section. It is inserted after the
        // loop so that it precedes all completed items.
        val headerViewItem = OfferWallItemEntity(
            sectionName = "section_complete",
            title = "적립완료 및 참여 불가",
            viewType = 3,
            sectionCode = OfferWallSectionType.COMPLETED,
            sectionPos = -1,
            categoryPos = -1,
        )
        joinCompleteItems.add(0, headerViewItem)
    }

    /**
     * Maps one JSON item, reading "state" into joinCheckStatus and "actionBGColor" into
     * bgColorHex. The caller sets positions and viewType.
     */
    private fun getItem(itemJson: JSONObject): OfferWallItemEntity = OfferWallItemEntity(
        advertiseID = itemJson.toStringValue("advertiseID"),
        productID = itemJson.toStringValue("productID"),
        badgeIconUrl = itemJson.toStringValue("badgeIconUrl"),
        title = itemJson.toStringValue("title"),
        displayTitle = itemJson.toStringValue("displayTitle"),
        iconUrl = itemJson.toStringValue("iconUrl"),
        joinCheckStatus = itemJson.toIntValue("state"),
        userGuide = itemJson.toStringValue("userGuide"),
        actionName = itemJson.toStringValue("actionName"),
        reward = itemJson.toIntValue("reward"),
        packageName = itemJson.toStringValue("packageName"),
        journeyState = OfferWallJourneyType.from(itemJson.toIntValue("journeyState")),
        bgColorHex = itemJson.toStringValue("actionBGColor"),
        additionalDescription = itemJson.toStringValue("additionalDescription"),
    )

    /**
     * Expects a list whose element 0 is a header. A list of zero or one element (header only)
     * yields an empty list, so empty groups vanish. A hidden group yields only its header; for
     * example, tabID "T1" with section name "A" is hidden when hiddenSections contains "T1A".
     */
    private fun clearHiddenSection(
        tabEntity: OfferWallTabEntity,
        hiddenSections: Array<String>,
        list: ArrayList<OfferWallItemEntity>
    ): List<OfferWallItemEntity> {
        return if (list.isNotEmpty() && list.size != 1) {
            // Category headers built in makeBody set only sectionID (the categoryID), so this
            // fallback keys them by category ID.
            val sectionName = if (list[0].sectionName.isNotEmpty()) list[0].sectionName else list[0].sectionID
            if (hiddenSections.contains(tabEntity.tabID + sectionName)) listOf(list[0]) else list
        } else {
            emptyList()
        }
    }

    /**
     * Copies the list without items whose advertiseID is in filterList, then rewrites the header
     * count and the isLast flags on the shared entities.
     */
    private fun filterList(
        filterList: Array<String>,
        list: ArrayList<OfferWallItemEntity>
    ): ArrayList<OfferWallItemEntity> {
        if (list.isEmpty()) {
            return arrayListOf()
        }
        val resultList = arrayListOf<OfferWallItemEntity>()
        for (item in list) {
            if (!filterList.contains(item.advertiseID)) {
                resultList.add(item)
            }
        }
        // The count excludes the header: a header plus 3 items with 1 hidden gives size 3 and
        // count 2.
        resultList[0].sectionOfferwallCount = resultList.size - 1
        // This clears a stale isLast on the element before the new last one. When only the header
        // remains, the header itself becomes last.
        if (resultList.lastIndex != 0) {
            resultList[resultList.lastIndex - 1].isLast = false
        }
        resultList.last().isLast = true
        return resultList
    }

    /**
     * Completed states (rewarded or failed) move the entity to joinCompleteItems and remove it
     * from the list that its viewType and stored positions point to. Other states only update
     * journeyState on the matching stored item and return quietly when there is none.
     */
    fun changeSection(
        entity: OfferWallItemEntity,
        journeyType: OfferWallJourneyType
    ) {
        if (journeyType == OfferWallJourneyType.COMPLETED_REWARDED ||
            journeyType == OfferWallJourneyType.COMPLETED_FAILED
        ) {
            entity.journeyState = journeyType
            entity.sectionCode = OfferWallSectionType.COMPLETED
            joinCompleteItems.add(entity)
            if (entity.viewType == 0) {
                // remove and find match by equals, so the entity must equal the stored one.
                // sectionPos and categoryPos must still be valid indexes into sections and
                // categories.
                sections[entity.sectionPos].items.remove(entity)
            } else if (entity.viewType == 2) {
                sections[entity.sectionPos].categories[entity.categoryPos].items.remove(entity)
            }
        } else if (entity.viewType == 0) {
            val localItem = sections[entity.sectionPos].items.find { localItem -> localItem == entity } ?: return
            localItem.journeyState = journeyType
        } else if (entity.viewType == 2) {
            val localItem = sections[entity.sectionPos].categories[entity.categoryPos].items
                .find { localItem -> localItem == entity } ?: return
            localItem.journeyState = journeyType
        }
    }

    /**
     * Builds the flat display list for one tab from the parsed lists, reading the hidden sections
     * and items from preferences on each call. The header counts and isLast flags are recomputed
     * on every call.
     */
    fun makeOfferwallList(tabEntity: OfferWallTabEntity): List<OfferWallItemEntity> {
        val hiddenSections: Array<String> = PrefRepository.OfferWall.hiddenSections
        val filterList: Array<String> = PrefRepository.OfferWall.hiddenItems
        val result = arrayListOf<OfferWallItemEntity>()

        when (tabEntity.listType) {
            OfferWallListType.MIX -> {
                // Sections come out in parse order; tabEntity.sectionList only selects which
                // sections appear.
                sections.filter { tabEntity.sectionList.contains(it.sectionID) }.forEach { section ->
                    if (section.categories.size > 0) {
                        val sumList = arrayListOf<OfferWallItemEntity>()
                        var sumCount = 0
                        section.categories.forEach { category ->
                            val categoryList = filterList(filterList, category.items)
                            // Each category adds its visible item count, for example 2 and 1 give
                            // 3. That sum becomes the section header's count.
                            sumCount += categoryList[0].sectionOfferwallCount
                            sumList.addAll(clearHiddenSection(tabEntity, hiddenSections, categoryList))
                        }
                        // Only the header at section.items[0] is used in this branch, and the
                        // section's direct items are not added. The whole section is then
                        // hidden-checked under the section header's key.
                        section.items[0].sectionOfferwallCount = sumCount
                        sumList.add(0, section.items[0])
                        result.addAll(clearHiddenSection(tabEntity, hiddenSections, sumList))
                    } else {
                        val sumList = clearHiddenSection(tabEntity, hiddenSections, filterList(filterList, section.items))
                        result.addAll(sumList)
                    }
                }
                // 그리고 맨 마지막에 JoinComplete 가 들어감.
                if (joinCompleteItems.size > 1) {
                    // The completed group is appended last and only when it holds more than its
                    // header.
                    result.addAll(clearHiddenSection(tabEntity, hiddenSections, filterList(filterList, joinCompleteItems)))
                }
            }
            OfferWallListType.ONLY_SECTION -> {
                // Only header plus direct items per section, with no categories.
                val findAllSection = sections.filter { tabEntity.sectionList.contains(it.sectionID) }
                findAllSection.forEach { section ->
                    result.addAll(clearHiddenSection(tabEntity, hiddenSections, filterList(filterList, section.items)))
                }
            }
            OfferWallListType.ONLY_CATEGORY -> {
                // Category groups only, each with its category header and no section header.
                val findAllSection = sections.filter { tabEntity.sectionList.contains(it.sectionID) }
                findAllSection.forEach { section ->
                    section.categories.forEach { category ->
                        result.addAll(clearHiddenSection(tabEntity, hiddenSections, filterList(filterList, category.items)))
                    }
                }
            }
            else -> Unit
        }
        // The total subtracts 1 for the completed-list header.
        LogTracer.i { "ResOfferwallList-> makeOfferwallList-> LIST_MIX inprogress ${result.size} join complete ${joinCompleteItems.size} total ${result.size + joinCompleteItems.size - 1}" }
        // The final element is marked not last, overriding the true that filterList set.
        if (result.isNotEmpty()) {
            result.last().isLast = false
        }
        return result
    }

    /**
     * After makeBody, items[0] is the section header and categories holds only non-empty
     * categories.
     */
    data class OfferWallSectionEntity(
        var items: ArrayList<OfferWallItemEntity> = arrayListOf(),
        var categories: ArrayList<OfferWallCategoryEntity> = arrayListOf(),
        var sectionID: String = "",
        var sectionName: String = "",
        var sectionTitle: String = "",
        var sectionSortOrder: Int = 0
    )

    /**
     * After makeBody, items[0] is the category header built with viewType 1.
     */
    data class OfferWallCategoryEntity(
        var items: ArrayList<OfferWallItemEntity> = arrayListOf(),
        var categoryID: String = "",
        var categoryName: String = "",
        var categoryTitle: String = "",
        var categoryPriority: Int = 0
    )
}
